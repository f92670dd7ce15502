/*
 * Factory interface whose createHolder supplies a BannerViewHolder of type VH.
 */
package com.quavafen.stepaward.base.view.MZBanner;

public interface ViewHolderCreator<VH extends BannerViewHolder> {

    /**
     * 创建ViewHolder
     */
    VH createHolder();
}
