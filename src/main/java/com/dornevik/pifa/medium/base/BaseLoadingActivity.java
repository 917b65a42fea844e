package com.dornevik.pifa.medium.base;

/**
 * Activity with a toolbar whose layout holds its own loading views.
 */
public abstract class BaseLoadingActivity extends CommonToolbarActivity {
}
