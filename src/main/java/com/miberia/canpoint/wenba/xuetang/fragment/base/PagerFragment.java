package com.miberia.canpoint.wenba.xuetang.fragment.base;

/**
 * ViewPager 中的懒加载 Fragment：页面可见且 View 已创建时 firstLoad 只调用一次
 * 子类在 onCreateView 最后调用 initVisible
 */
public abstract class PagerFragment extends BaseFragment {
    private boolean isPrepared;//View 已创建
    private boolean isLoaded;//已加载

    protected void initVisible() {
        isPrepared = true;
        // The page may already be visible when its view is created, so try loading here too.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view exists; isPrepared keeps firstLoad from running that early.
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && !isLoaded && getUserVisibleHint()) {
            firstLoad();
        }
    }

    /**
     * 第一次加载，子类重写时先调用 super
     */
    protected void firstLoad() {
        // An override that skips super leaves isLoaded false, and firstLoad runs again on every
        // visibility change.
        isLoaded = true;
    }
}
