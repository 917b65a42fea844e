package com.youzan.mobile.core.base;

/**
 * 管理Activity中显示的Fragment的接口
 */
public interface FragmentCallback {

    /**
     * Replaces fragment with custom tag.
     *
     * @param container  container resource
     * @param fragment   destination
     * @param tag        custom tag
     * @param addToStack whether add to back stack
     */
    void replaceFragmentByTag(int container, CommonBaseFragment fragment, String tag, boolean addToStack);

    /**
     * Directly jump to fragment.
     *
     * @param container  container resource id
     * @param fragment   destination
     * @param addToStack whether add to back stack
     */
    void replaceFragment(int container, CommonBaseFragment fragment, boolean addToStack);

    /**
     * Called when one fragment is attached.
     * To be overrided if implements this interface
     *
     * @param fragment the attached fragment
     */
    void onFragmentChanged(CommonBaseFragment fragment);

}
