// Stand-in for the ad SDK's list view: a plain View whose label is its toString().
package com.byazt.nr;

import android.content.Context;
import android.view.View;

public class RecyclerView extends View {

    public RecyclerView(Context context) {
        super(context);
    }

    public String yn() {
        return toString();
    }
}
