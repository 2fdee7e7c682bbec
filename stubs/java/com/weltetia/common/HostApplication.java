// Stand-in for the host app's Application: initialises what the host would before any page opens
// (the JdSdk entry point and Fresco).
package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.weltetia.jdsdk.JdSdk;

public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        JdSdk.getInstance().init(this);
        if (!Fresco.hasBeenInitialized()) {
            // Java memory and the Java transcoder: the pipeline's native libraries are not loaded here.
            Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                    .experiment().setNativeCodeDisabled(true)
                    .build());
        }
    }
}
