package com.dornevik.pifa.medium.view.formlabel;

import com.dornevik.pifa.medium.base.BaseMarker;

/**
 * Adds nothing to BaseMarker; it only gives the type its own name.
 */
public class FormLabelBaseView extends BaseMarker {

}
