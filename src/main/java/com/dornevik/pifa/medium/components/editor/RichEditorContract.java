/*
 * Declares the rich editor's presenter and view pair. The presenter parses style strings, tracks
 * image uploads and rewrites URLs in the HTML. The view inserts images, shows upload progress,
 * hears about each upload and finishes.
 */
package com.dornevik.pifa.medium.components.editor;

import com.youzan.mobile.core.base.BasePresenter;
import com.youzan.mobile.core.base.BaseView;

import java.util.List;

public interface RichEditorContract {
    interface Presenter extends BasePresenter{
        String parseTextColor(String style);
        void handleEditorResult();
        void insertImages(List<String>imageFiles);
        String applyUrlReplacements(String html);
    }

    interface View extends BaseView<Presenter>{
        void insertImage(String element);
        void showUploadProgress();
        void finishWithResult();
        void onImageUploaded();
    }
}
