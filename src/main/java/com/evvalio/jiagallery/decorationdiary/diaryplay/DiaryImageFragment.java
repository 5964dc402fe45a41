/*
 * Shows one diary picture full screen inside DiaryPlayActivity. newInstance stores the Picture in
 * the arguments, onCreate reads it back, and onCreateView loads its URL. A tap slides the
 * activity's title and bottom bars out of view or back over 500 ms. A long press opens a popup
 * whose button downloads the image and writes it to the album.
 */
package com.evvalio.jiagallery.decorationdiary.diaryplay;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.SaveImagePopupWindow;
import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.evvalio.jlib.fresco.listener.AbsDataSubscriberListener;
import com.evvalio.jlib.fresco.util.ImageRequestUtil;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

/**
 * 日记播放界面 - 图片。
 */
public class DiaryImageFragment extends DiaryBaseFragment implements
		OnPhotoTapListener, View.OnLongClickListener {

	/**
	 * Arguments key under which newInstance stores the picture and onCreate reads it.
	 */
	private static final String PARAM_DATA_KEY = "picture";

	private JiaPhotoDraweeView mImageView;
	private Picture picture;

	/**
	 * 生成日记播放界面 - 图片实例。
	 * @param picture
	 *            图片数据
	 * @return 图片界面实例
	 */
	public static DiaryImageFragment newInstance(Picture picture) {
		DiaryImageFragment imageFragment = new DiaryImageFragment();
		Bundle args = new Bundle();
		args.putParcelable(PARAM_DATA_KEY, picture);
		imageFragment.setArguments(args);
		return imageFragment;
	}

	private PromptToast mPromptToast;

	private boolean bTitleStatus = true;	// 标题栏状态：true 显示；false 隐藏。
	private SaveImagePopupWindow mSaveImagePopupWindow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment has to be made through newInstance so the picture exists before
		// onCreateView loads its URL.
		picture = getArguments().getParcelable(PARAM_DATA_KEY);
		mPromptToast = new PromptToast(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_diary_image,
				container, false);
		mImageView = (JiaPhotoDraweeView) rootView.findViewById(R.id.iv_image);
		mImageView.setOnPhotoTapListener(this);
		mImageView.setOnLongClickListener(this);
		mImageView.setImageUrl(picture.getUrl());
		return rootView;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		// Each tap toggles the title and bottom bars; the title bar's offset tells whether they are
		// shown, since a tap on another page's fragment may have hidden them.
		if (((DiaryPlayActivity)getActivity()).getTitleView().getTranslationY() == 0) {
			hide();
		} else {
			show();
		}
	}

	@Override
	public boolean onLongClick(View view) {
		saveImage();
		// Returning false leaves the long-press event unconsumed.
		return false;
	}

	private void saveImage() {
		// The popup is built on the first long press and reused on later ones.
		if(mSaveImagePopupWindow == null){
			mSaveImagePopupWindow = new SaveImagePopupWindow(getActivity(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageRequestUtil.requestImage(picture.getUrl(), new AbsDataSubscriberListener() {
						@Override
						public void onNewResultImpl(Bitmap bitmap) {
							// The image may arrive after the fragment has left its activity; in
							// that case nothing is saved and no toast is shown.
							if (bitmap != null && getActivity() != null) {
								Util.flushAlbum(getActivity(), bitmap);
								mPromptToast.setText("保存成功");
							}
						}
					});
					// The popup closes right after the download starts, without waiting for the
					// result.
					mSaveImagePopupWindow.dismiss();
				}
			});
		}
		mSaveImagePopupWindow.show(mImageView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	private void show(){
		AnimatorSet set = new AnimatorSet();
		// The title bar slides down from one height above its place, and the bottom bar slides up
		// from one height below. Both animations run together and end at offset 0.
		set.playTogether(ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getTitleView(), "translationY",
				-((DiaryPlayActivity)getActivity()).getTitleView().getHeight(), 0), ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getBottomView(), "translationY",
				((DiaryPlayActivity)getActivity()).getBottomView().getHeight(), 0));
		set.setDuration(500);
		set.start();
		bTitleStatus = true;
	}

	private void hide(){
		AnimatorSet set = new AnimatorSet();
		// The reverse of show: offsets end at minus the title height and plus the bottom height,
		// so the next tap finds a non-zero offset and shows the bars again.
		set.playTogether(ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getTitleView(), "translationY",
				0, -((DiaryPlayActivity)getActivity()).getTitleView().getHeight()), ObjectAnimator.ofFloat(((DiaryPlayActivity)getActivity()).getBottomView(), "translationY",
				0, ((DiaryPlayActivity)getActivity()).getBottomView().getHeight()));
		set.setDuration(500);
		set.start();
		bTitleStatus = false;
	}
}
