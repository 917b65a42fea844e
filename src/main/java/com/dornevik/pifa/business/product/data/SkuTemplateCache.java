/*
 * Persists SKU templates and the last SKU JSON as per-shop files, named with the current shop id,
 * under a "sku" folder in the application's cache directory. Templates are stored as one Gson JSON
 * array. The save and update methods each load the whole list, change it in memory and rewrite the
 * whole file, and only add an entry while fewer than five are stored or when starting a new list.
 * A legacy copy in an external-storage folder is moved in by migrateSkuCache and removed by
 * clearSkuCache.
 */
package com.dornevik.pifa.business.product.data;

import android.os.Environment;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.mobile.core.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SkuTemplateCache {

    /**
     * Evaluated once when the class loads; it names the old external-storage location, which only
     * clearSkuCache and migrateSkuCache use.
     */
    private static final String SKU_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/youni/sku/";

    /**
     * Returns null, not an empty list, when the shop's file does not exist. The finally block
     * closes the source whether reading and parsing succeed or throw.
     */
    public static synchronized List<ProductSkuTemplate> loadSkuTemplates() throws IOException {
        List<ProductSkuTemplate> mTemplates = null;
        File mFile = new File(getSkuCacheDir() + ShopPreferences.getShopId() + "_sku.cache");
        if (mFile.exists()) {
            Gson mGson = new Gson();
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(mFile));
                Type listType = new TypeToken<ArrayList<ProductSkuTemplate>>() {
                }.getType();
                mTemplates = mGson.fromJson(source.readUtf8(), listType);
            } finally {
                if (source != null){
                    source.close();
                }
            }
        }
        return mTemplates;
    }

    /**
     * Appends the template while fewer than five are stored. At exactly five it overwrites the
     * fifth entry (index 4), so with templates A to E saved, saving F leaves A, B, C, D, F. A
     * longer list is rewritten unchanged. Returns false for a null template or on IOException, and
     * true otherwise.
     */
    public static boolean saveSkuTemplate(ProductSkuTemplate mTemplate) {
        if (mTemplate != null) {
            try{
                List<ProductSkuTemplate> mTemplates = loadSkuTemplates();
                if(mTemplates == null || mTemplates.isEmpty()){
                    mTemplates = new ArrayList<>();
                    mTemplates.add(mTemplate);
                }else{
                    if(mTemplates.size() < 5){
                        mTemplates.add(mTemplate);
                    }else if (mTemplates.size() == 5) {
                        mTemplates.set(4, mTemplate);
                    }
                }
                saveSkuTemplates(mTemplates);
                return true;
            } catch (IOException ignored){

            }
        }
        return false;
    }

    /**
     * Writes the given JSON text as is into a separate "_last_sku" file. Null or empty text writes
     * nothing and returns false. The directory and the file are created on first use.
     */
    public static synchronized boolean saveLastSku(String skuJson) throws IOException {
        if (!StringUtils.isEmpty(skuJson)){
            File mFile = new File(getSkuCacheDir() + ShopPreferences.getShopId() + "_last_sku.cache");
            if(!mFile.exists()){
                File dir = new File(getSkuCacheDir());
                if(!dir.exists()){
                    dir.mkdirs();
                }
                mFile.createNewFile();
            }

            BufferedSink sink = null;
            try {
                // Okio.sink on a file opens it for overwriting, so the new text replaces the old
                // contents rather than being appended.
                sink = Okio.buffer(Okio.sink(mFile));
                sink.writeUtf8(skuJson);
                return true;
            } finally {
                if (sink != null) {
                    // Runs on both the normal and the exception path, so the file handle is
                    // released. The true result reaches the caller only after this flush and close
                    // succeed.
                    sink.flush();
                    sink.close();
                }
            }
        }
        return false;
    }

    /**
     * A null or empty list is never written, so this method cannot empty the file; it returns
     * false in that case.
     */
    public static synchronized boolean saveSkuTemplates(List<ProductSkuTemplate> mTemplates) throws IOException {
        if (mTemplates != null && !mTemplates.isEmpty()) {
            File mFile = new File(getSkuCacheDir() + ShopPreferences.getShopId() + "_sku.cache");
            if(!mFile.exists()){
                File dir = new File(getSkuCacheDir());
                if(!dir.exists()){
                    dir.mkdirs();
                }
                mFile.createNewFile();
            }

            Gson mGson = new Gson();
            BufferedSink sink = null;
            try {
                sink = Okio.buffer(Okio.sink(mFile));
                sink.writeUtf8(mGson.toJson(mTemplates));
                return true;
            } finally {
                if (sink != null) {
                    sink.flush();
                    sink.close();
                }
            }
        }
        return false;
    }

    /**
     * Deletes the shop's file in the old external-storage folder, not the one in the cache
     * directory. File.delete simply returns false when the file is absent.
     */
    public static void clearSkuCache(){
        new File(SKU_DIR + ShopPreferences.getShopId() + "_sku.cache").delete();
    }

    /**
     * Replaces the stored template whose name equals the given one. A match at index 0 to 4 is
     * replaced in place, a match further down overwrites index 4, and no match leaves the list as
     * it was before rewriting it. When no file exists, the list becomes just this template.
     * Returns false only on IOException, so it also returns true when saveSkuTemplates writes
     * nothing for an empty list.
     */
    public static boolean updateSkuTemplate(ProductSkuTemplate template) {
        try{
            List<ProductSkuTemplate> mTemplates = loadSkuTemplates();
            if(mTemplates != null){
                int index = -1;
                for(int i = 0 , j = mTemplates.size();i < j;i++){
                    if(mTemplates.get(i).name.equals(template.name)){
                        index = i;
                        break;
                    }
                }
                if(index >= 0 && index < 5){
                    mTemplates.set(index, template);
                }else if (index > 0) {
                    mTemplates.set(4, template);
                }
            }else{
                mTemplates = new ArrayList<>();
                mTemplates.add(template);
            }
            saveSkuTemplates(mTemplates);
            return true;
        } catch (IOException ignored){
        }
        return false;
    }

    // Moves the template cache from external storage into the app cache dir.
    public static void migrateSkuCache(){
        // Copies only when the old file exists, but clearSkuCache below runs either way and
        // deletes nothing when the file is absent.
        if(new File(SKU_DIR + ShopPreferences.getShopId() + "_sku.cache").exists()){
            File dir = new File(getSkuCacheDir());
            if(!dir.exists()){
                dir.mkdirs();
            }
            FileUtils.copyFile(SKU_DIR + ShopPreferences.getShopId() + "_sku.cache", getSkuCacheDir() + ShopPreferences.getShopId() + "_sku.cache");
        }
        clearSkuCache();
    }

    /**
     * Built on the application instance's cache directory, so that instance must already exist.
     * The trailing slash lets callers append file names directly.
     */
    private static String getSkuCacheDir(){
        return YouZanApplication.getInstance().getCacheDir().getAbsolutePath() + "/sku/";
    }
}
