package com.dornevik.pifa.start;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco under Robolectric: a device runs the pipeline's native code (its
 * memory chunks and JPEG transcoder); the JVM has none, so the pipeline takes its Java paths, as
 * Fresco does where native code is disabled.
 */
@Implements(value = ImagePipelineExperiments.class, isInAndroidSdk = false)
public class ShadowImagePipelineExperiments {

    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
