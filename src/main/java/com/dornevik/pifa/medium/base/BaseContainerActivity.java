package com.dornevik.pifa.medium.base;

/**
 * Activity whose layout holds common_fragment_container and a toolbar, the fragment put in by the
 * subclass.
 */
public abstract class BaseContainerActivity extends CommonToolbarActivity {
}
