// Stand-in for TextBannerView (com.superluo.textbannerlibrary): the shown item was clicked.
package com.superluo.textbannerlibrary;

public interface ITextBannerItemClickListener {

    void onItemClick(String data, int position);
}
