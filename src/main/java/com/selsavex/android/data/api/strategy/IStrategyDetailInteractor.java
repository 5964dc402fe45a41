package com.selsavex.android.data.api.strategy;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

/**
 * 攻略详情页业务处理接口
 *
 */
public interface IStrategyDetailInteractor {

    // 查询攻略详情页数据
    void getStrategyDetail(int id, int type, String userId,
                           String deviceId, OnApiListener<StrategyDetail> listener,String version);
    // 收藏攻略
    void collectStrategy(int id, int type,String userId,
                         OnApiListener<Collection> listener);
    // 取消收藏
    void unCollectStrategy(int id,int type,String userId,
                           OnApiListener<String> listener);
    // 查询所有评论
    void getComment(int pageIndex, int pageSize,final String targetId,
                    final String targetObject,final String senderId, boolean isSpecialQuery,OnApiListener<CommentResponse>listener);
    // 投票
    void voteAdd(String requestBody,OnApiListener<VoteResult> listener);
    // 取消投票
    void voteCancel(String requestBody,OnApiListener<VoteResult> listener);

}
