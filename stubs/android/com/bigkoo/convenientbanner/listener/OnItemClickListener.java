// Stand-in for the ConvenientBanner library: click on a banner page, given its data index.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
