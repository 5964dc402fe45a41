/*
 * Routes a tap on a product to the right screen by its item type. A browse count is sent first,
 * unless the caller is already a ProductDetailPageActivity. Materials open MaterialDetailActivity
 * with the first two extra strings. Furniture opens the Taobao or Tmall item page through
 * BaiChuanManger, chosen by the product's source. An ExtraOption can take over either case by
 * returning true, and any other item type throws IllegalArgumentException.
 */
package com.evvalio.jiagallery.ali;

import android.app.Activity;
import android.text.TextUtils;

import com.selsavex.android.data.entity.Product;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.product.MaterialDetailActivity;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;

public class ProductNavigateHelper
{

    /**
     * Hooks for callers to handle a click themselves; returning true skips the default navigation
     * for that type.
     */
    public interface ExtraOption
    {
        boolean onMaterialClick();

        boolean onFurnitureClick();
    }

    public static void productNavigate(Activity context
            , Product product, ExtraOption extraOption, String... strings)
    {
        // A null product returns before anything is counted.
        if (product == null)
            return;
        if (!(context instanceof ProductDetailPageActivity))
        {
            // The count is sent before the type is checked, so a product of unknown type is still
            // counted before the exception.
            RequestUtil.addProductBrowseCount(product.getId());
        }
        switch (product.getItemType())
        {
            // material
            case Product.MATERIAL_ITEM_TYPE:
                // Every branch of this case breaks, so control never falls into the furniture
                // case.
                if((extraOption != null && extraOption.onMaterialClick()))
                    break;
                else{
                    if (!TextUtils.isEmpty(product.getSourceFrom()))
                    {
                        // With fewer than two strings nothing opens, even when a source is set;
                        // strings[0] and strings[1] are passed on to the intent.
                        if (strings.length >= 2)
                        {
                            context.startActivity(MaterialDetailActivity.getStartIntent(context, product, strings[0], strings[1]));
                        }
                        break;

                    }else{
                        break;
                    }
                }
            // furniture
            case Product.FURNITURE_ITEM_TYPE:
                if((extraOption != null && extraOption.onFurnitureClick()))
                    break;
                else{
                    // Only the sources taobao and tmall open a page; any other source, or none,
                    // does nothing.
                    if (!TextUtils.isEmpty(product.getSourceFrom()))
                    {
                        switch (product.getSourceFrom())
                        {
                            case "taobao":
                                // Passes the numeric id rather than getId, with taobao_scheme as
                                // the client type for the detail page.
                                BaiChuanManger.getInstance().showItemDetailPage(product.getNumberId(), context, null, "taobao_scheme");
                                break;
                            case "tmall":
                                BaiChuanManger.getInstance().showItemDetailPage(product.getNumberId(), context, null, "tmall_scheme");
                                break;
                        }
                    }
                    break;
                }
            // Reached only for item types other than the two handled above, since both cases end
            // in break.
            default:
                throw new IllegalArgumentException("product type must be one of Product.FURNITURE_ITEM_TYPE or Product.MATERIAL_ITEM_TYPE");
        }
    }
}
