/*
 * Dismisses the post screen's category popup and clears the field; the null check makes a second
 * run, or a run after the popup is gone, do nothing.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

class CategoryDismissRunnable implements Runnable {
    final CategoryClickListener categoryListener;

    CategoryDismissRunnable(CategoryClickListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    @Override
    public void run() {
        if (categoryListener.activity.classPopWindow != null) {
            categoryListener.activity.classPopWindow.dismiss();
            categoryListener.activity.classPopWindow = null;
        }
    }
}
