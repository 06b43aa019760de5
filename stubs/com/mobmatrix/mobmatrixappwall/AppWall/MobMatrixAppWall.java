/*
 * Stand-in for the MobMatrix app wall, cross-promotion ads from the maker's server, which is not
 * rebuilt here: it loads nothing and its strip stays empty.
 */
package com.mobmatrix.mobmatrixappwall.AppWall;

import android.app.Activity;
import android.widget.LinearLayout;

public class MobMatrixAppWall {

    public void MobMatrixAppWall(Activity activity, String appCode) {
    }

    public LinearLayout layout_recycle(Activity activity) {
        return new LinearLayout(activity);
    }
}
