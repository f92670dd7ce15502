/*
 * Parses a JSON preload configuration into a tree of serializable value objects: PreloadConfig
 * holds a list of PreloadItem entries, each of which can carry a Launch, which in turn can carry a
 * LaunchParam. parseJson is the entry point; it walks the item array in order and fills each
 * object through its setters. It also decodes the nested launch and param values from text that
 * itself holds JSON. Every JSON key and every fixed toString piece comes from
 * StringDecoder.decode. Each class defines equals and hashCode over all of its fields with the
 * same 59-multiplier scheme, so two trees built from the same input compare equal and hash alike.
 */
package com.xm.ark.adcore.predownload;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-level holder whose only state is the item list, which parseJson sets to a fresh ArrayList
 * before reading any items.
 */
public class PreloadConfig implements Serializable {

    /**
     * Null until parseJson or setList assigns it; getList and setList hand over this same list
     * object, so a caller that changes it changes the config.
     */
    private List<PreloadItem> list;

    /**
     * Returns a config whose list is never null: a missing or non-array list key yields an empty
     * list. Missing item fields take org.json defaults (empty string, 0, false), except prdId,
     * which is read with getString and throws when absent. Any JSONException stops parsing and is
     * only printed, so the result then holds just the items completed before the failing one; for
     * example, if the third element lacks prdId, the list holds two items.
     */
    public static PreloadConfig parseJson(JSONObject json) {
        PreloadConfig config = new PreloadConfig();
        // A null argument yields null rather than an empty config, so callers must handle both a
        // null result and an empty list.
        if (json == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return null;
        }
        int count = 0;
        try {
            JSONArray listArray = json.optJSONArray(StringDecoder.decode(""));
            // Created before the loop so the list exists even when the array is absent or the
            // first item fails.
            config.list = new ArrayList<PreloadConfig.PreloadItem>();
            // The null check sits in the loop condition, so a missing array simply runs zero
            // iterations.
            for (int i = 0; listArray != null && i < listArray.length(); i++) {
                // getJSONObject throws if an element is not an object, which ends parsing through
                // the catch below.
                JSONObject item = listArray.getJSONObject(i);
                PreloadConfig.PreloadItem preloadItem = new PreloadConfig.PreloadItem();
                preloadItem.setAdPlatform(item.optString(StringDecoder.decode("")));
                preloadItem.setId(item.optInt(StringDecoder.decode("")));
                preloadItem.setAdSourceId(item.optString(StringDecoder.decode("")));
                preloadItem.setAdType(item.optString(StringDecoder.decode("")));
                preloadItem.setName(item.optString(StringDecoder.decode("")));
                preloadItem.setPackageName(item.optString(StringDecoder.decode("")));
                preloadItem.setCategoryName(item.optString(StringDecoder.decode("")));
                // Unlike the other fields this uses getString, making prdId the one required key;
                // a missing key throws and drops this item and every later one.
                preloadItem.setPrdId(item.getString(StringDecoder.decode("")));
                preloadItem.setSilentDownload(item.optBoolean(StringDecoder.decode("")));
                // The sort value is only stored; parseJson keeps the list in array order and does
                // not reorder by it.
                preloadItem.setSort(item.optInt(StringDecoder.decode("")));

                // The launch value is read as text and parsed as a second JSON document, so it
                // must hold the text of a JSON object; an empty or missing value leaves the item's
                // launch null, while malformed text throws and ends parsing.
                String launchStr = item.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(launchStr)) {
                    JSONObject launchJson = new JSONObject(launchStr);
                    Launch launch = new Launch();
                    launch.setType(launchJson.optString(StringDecoder.decode("")));
                    launch.setTypeId(launchJson.optInt(StringDecoder.decode("")));
                    launch.setTypeName(launchJson.optString(StringDecoder.decode("")));

                    // Same two-step decoding one level down: an empty or missing param leaves the
                    // Launch without a LaunchParam.
                    String param = launchJson.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(param)) {
                        JSONObject paramJson = new JSONObject(param);
                        LaunchParam launchParam = new LaunchParam();
                        launchParam.setAppName(paramJson.optString(StringDecoder.decode("")));
                        launchParam.setDownloadUrl(paramJson.optString(StringDecoder.decode("")));
                        launchParam.setNeedNotify(paramJson.optBoolean(StringDecoder.decode("")));
                        launchParam.setPackageName(paramJson.optString(StringDecoder.decode("")));
                        launch.setParam(launchParam);
                    }
                    // The launch is attached only when its text was non-empty and parsed, so a
                    // null from getLaunch means the launch text was absent or empty.
                    preloadItem.setLaunch(launch);
                }
                // Added only after every field and the nested launch parsed, so a failure partway
                // through an item never leaves a half-filled entry in the list.
                config.list.add(preloadItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; count < 10; count++) {
        }
        return config;
    }

    /**
     * Asked of the other object by equals, so a subclass that overrides it to narrow the type can
     * refuse equality in both directions and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        boolean flag = other instanceof PreloadConfig;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof PreloadConfig))
            return false;
        PreloadConfig other = (PreloadConfig) o;
        // Called on the other object with this as argument, the reverse direction of the
        // instanceof check above.
        if (!other.canEqual(this))
            return false;
        Object this$list = getList(), other$list = other.getList();
        // Two null lists are equal; otherwise List.equals compares element by element in order
        // using PreloadItem.equals, so the same items in a different order make the configs
        // unequal.
        if (this$list == null ? other$list != null : !((Object) this$list).equals(other$list))
            return false;
        return true;
    }

    /**
     * Returns the stored reference itself, not a copy, or null if no list was ever set.
     */
    public List<PreloadItem> getList() {
        List<PreloadItem> list = this.list;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return list;
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals so equal configs hash alike; a null list contributes 43,
        // giving 59 * 1 + 43 = 102, while an empty list contributes List.hashCode of 1, giving 60.
        int result = 1;
        Object $list = getList();
        result = 59 * result + (($list == null) ? 43 : $list.hashCode());
        return result;
    }

    /**
     * Stores the given list by reference, null included; later changes to that list show through
     * getList, equals and hashCode.
     */
    public void setList(List<PreloadItem> list) {
        this.list = list;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public String toString() {
        // Wraps the list's own toString, which prints each PreloadItem through its toString,
        // between two fixed text pieces from StringDecoder.
        return StringDecoder.decode("") + getList() + StringDecoder.decode("");
    }

    /**
     * One preload entry built by parseJson: plain mutable fields with accessors, compared and
     * hashed over all eleven fields.
     */
    public static final class PreloadItem implements Serializable {

        /**
         * Filled with optInt, so 0 when the key is missing or its value cannot be read as a
         * number.
         */
        private int id;

        /**
         * The only field parseJson reads with getString, so an item produced by parseJson never
         * has a null prdId, though setPrdId accepts null.
         */
        private String prdId;

        /**
         * This and the other text fields are filled with optString, which yields an empty string
         * rather than null for a missing key, so parsed items hold empty strings, not nulls, for
         * absent text.
         */
        private String categoryName;

        private String adPlatform;

        private String adSourceId;

        /**
         * Null when the launch text was missing or empty; otherwise a Launch whose own param may
         * still be null.
         */
        private Launch launch;

        private String packageName;

        private String name;

        private String adType;

        /**
         * False unless the key holds true or text that optBoolean coerces to true.
         */
        private boolean silentDownload;

        /**
         * Kept exactly as parsed; nothing here orders items by it.
         */
        private int sort;

        /**
         * Primitives are compared first, then each object field, with null equal only to null; the
         * launch comparison recurses into Launch.equals and LaunchParam.equals, so two items match
         * only when their whole launch subtree does. Being final, the class needs no canEqual
         * handshake.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof PreloadItem))
                return false;
            PreloadItem other = (PreloadItem) o;
            boolean this$silentDownload = isSilentDownload(), other$silentDownload = other.isSilentDownload();
            if (getId() != other.getId())
                return false;
            if (this$silentDownload != other$silentDownload)
                return false;
            if (getSort() != other.getSort())
                return false;
            Object this$prdId = getPrdId(), other$prdId = other.getPrdId();
            if (this$prdId == null ? other$prdId != null : !((Object) this$prdId).equals(other$prdId))
                return false;
            Object this$categoryName = getCategoryName(), other$categoryName = other.getCategoryName();
            if (this$categoryName == null ? other$categoryName != null : !((Object) this$categoryName).equals(other$categoryName))
                return false;
            Object this$adPlatform = getAdPlatform(), other$adPlatform = other.getAdPlatform();
            if (this$adPlatform == null ? other$adPlatform != null : !((Object) this$adPlatform).equals(other$adPlatform))
                return false;
            Object this$adSourceId = getAdSourceId(), other$adSourceId = other.getAdSourceId();
            if (this$adSourceId == null ? other$adSourceId != null : !((Object) this$adSourceId).equals(other$adSourceId))
                return false;
            Object this$launch = getLaunch(), other$launch = other.getLaunch();
            if (this$launch == null ? other$launch != null : !((Object) this$launch).equals(other$launch))
                return false;
            Object this$packageName = getPackageName(), other$packageName = other.getPackageName();
            if (this$packageName == null ? other$packageName != null : !((Object) this$packageName).equals(other$packageName))
                return false;
            Object this$name = getName(), other$name = other.getName();
            if (this$name == null ? other$name != null : !((Object) this$name).equals(other$name))
                return false;
            Object this$adType = getAdType(), other$adType = other.getAdType();
            if (this$adType == null ? other$adType != null : !((Object) this$adType).equals(other$adType))
                return false;
            return true;
        }

        public String getAdPlatform() {
            String adPlatform = this.adPlatform;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adPlatform;
        }

        public String getAdSourceId() {
            String adSourceId = this.adSourceId;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adSourceId;
        }

        public String getAdType() {
            String adType = this.adType;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adType;
        }

        public String getCategoryName() {
            String categoryName = this.categoryName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return categoryName;
        }

        public int getId() {
            int id = this.id;
            for (int i = 0; i < 10; i++) {
            }
            return id;
        }

        public Launch getLaunch() {
            Launch launch = this.launch;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return launch;
        }

        public String getName() {
            String name = this.name;
            for (int i = 0; i < 10; i++) {
            }
            return name;
        }

        public String getPackageName() {
            String packageName = this.packageName;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return packageName;
                }
            }
            return packageName;
        }

        public String getPrdId() {
            String prdId = this.prdId;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return prdId;
                }
            }
            return prdId;
        }

        public int getSort() {
            int sort = this.sort;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return sort;
        }

        /**
         * Folds the same eleven fields as equals in the same order, each step taking result * 59
         * plus the field's hash, with 79 for true, 97 for false and 43 for null; int overflow
         * simply wraps. For example, id 1 gives 60 after the first step, and silentDownload false
         * then gives 60 * 59 + 97 = 3637. Because the fields are mutable, changing an item after
         * storing it in a hash-based collection changes its hash.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = result * 59 + getId();
            result = result * 59 + (isSilentDownload() ? 79 : 97);
            result = result * 59 + getSort();
            Object $prdId = getPrdId();
            result = result * 59 + (($prdId == null) ? 43 : $prdId.hashCode());
            Object $categoryName = getCategoryName();
            result = result * 59 + (($categoryName == null) ? 43 : $categoryName.hashCode());
            Object $adPlatform = getAdPlatform();
            result = result * 59 + (($adPlatform == null) ? 43 : $adPlatform.hashCode());
            Object $adSourceId = getAdSourceId();
            result = result * 59 + (($adSourceId == null) ? 43 : $adSourceId.hashCode());
            Object $launch = getLaunch();
            result = result * 59 + (($launch == null) ? 43 : $launch.hashCode());
            Object $packageName = getPackageName();
            result = result * 59 + (($packageName == null) ? 43 : $packageName.hashCode());
            Object $name = getName();
            result = result * 59 + (($name == null) ? 43 : $name.hashCode());
            Object $adType = getAdType();
            result = result * 59 + (($adType == null) ? 43 : $adType.hashCode());
            return result;
        }

        public boolean isSilentDownload() {
            boolean silentDownload = this.silentDownload;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return silentDownload;
        }

        /**
         * Setters store values as given with no validation; parseJson relies on them to fill each
         * item.
         */
        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setAdSourceId(String adSourceId) {
            this.adSourceId = adSourceId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setAdType(String adType) {
            this.adType = adType;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setId(int id) {
            this.id = id;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public void setLaunch(Launch launch) {
            this.launch = launch;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return;
                }
            }
        }

        public void setName(String name) {
            this.name = name;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setSilentDownload(boolean silentDownload) {
            this.silentDownload = silentDownload;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return;
                }
            }
        }

        public void setSort(int sort) {
            this.sort = sort;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Concatenates fixed pieces from StringDecoder with every field in declaration order; null
         * fields print as null, and launch prints through Launch.toString.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + getId() + StringDecoder.decode("") + getPrdId() + StringDecoder.decode("") + getCategoryName() + StringDecoder.decode("") + getAdPlatform() + StringDecoder.decode("") + getAdSourceId() + StringDecoder.decode("") + getLaunch() + StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + getName() + StringDecoder.decode("") + getAdType() + StringDecoder.decode("") + isSilentDownload() + StringDecoder.decode("") + getSort() + StringDecoder.decode("");
        }
    }

    /**
     * Describes how an item is launched, decoded by parseJson from the item's launch text; typeId
     * comes from optInt and defaults to 0, while type and typeName default to empty strings.
     */
    public static final class Launch implements Serializable {
        private String type;
        private int typeId;
        private String typeName;
        /**
         * Null when the launch JSON had a missing or empty param text.
         */
        private PreloadConfig.LaunchParam param;

        /**
         * Compares typeId first, then type, typeName and param, recursing into LaunchParam.equals
         * for the last.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof Launch))
                return false;
            Launch other = (Launch) o;

            if (getTypeId() != other.getTypeId())
                return false;
            Object this$type = getType(), other$type = other.getType();
            if (this$type == null ? other$type != null : !((Object) this$type).equals(other$type))
                return false;
            Object this$typeName = getTypeName(), other$typeName = other.getTypeName();
            if (this$typeName == null ? other$typeName != null : !((Object) this$typeName).equals(other$typeName))
                return false;
            Object this$param = getParam(), other$param = other.getParam();
            if (this$param == null ? other$param != null : !((Object) this$param).equals(other$param))
                return false;
            return true;
        }

        /**
         * Returns the stored reference, so changes made to the returned LaunchParam change this
         * Launch and its hash.
         */
        public LaunchParam getParam() {

            for (int i = 0; i < 10; i++) {

            }
            return this.param;
        }

        public String getType() {
            String type = this.type;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return type;
        }

        public int getTypeId() {
            int typeId = this.typeId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return typeId;
        }

        public String getTypeName() {
            String typeName = this.typeName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return typeName;
        }

        /**
         * Same fields and order as equals; a freshly constructed Launch, with typeId 0 and three
         * null references, hashes to ((59 * 59 + 43) * 59 + 43) * 59 + 43 = 12269624.
         */
        @Override
        public int hashCode() {

            int result = 1;
            result = result * 59 + getTypeId();
            Object $type = getType();
            result = result * 59 + (($type == null) ? 43 : $type.hashCode());
            Object $typeName = getTypeName();
            result = result * 59 + (($typeName == null) ? 43 : $typeName.hashCode());
            Object $param = getParam();
            result = result * 59 + (($param == null) ? 43 : $param.hashCode());

            return result;
        }

        /**
         * Called by parseJson only when the param text was non-empty and parsed.
         */
        public void setParam(LaunchParam param) {
            this.param = param;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public void setType(String type) {
            this.type = type;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return;
                }
            }
        }

        /**
         * Prints param through LaunchParam.toString, or null when it is absent.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + getType() + StringDecoder.decode("") + getTypeId() + StringDecoder.decode("") + getTypeName() + StringDecoder.decode("") + getParam() + StringDecoder.decode("");
        }
    }

    /**
     * Leaf of the tree, holding the download and notification details from the param JSON; parsed
     * string fields default to empty and needNotify to false.
     */
    public static final class LaunchParam implements Serializable {
        private String downloadUrl;
        private String appName;
        private String packageName;
        private boolean needNotify;

        /**
         * Compares needNotify first, then the three strings, with null matching only null.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this)
                return true;
            if (!(o instanceof LaunchParam))
                return false;
            LaunchParam other = (LaunchParam) o;

            if (isNeedNotify() != other.isNeedNotify())
                return false;
            Object this$downloadUrl = getDownloadUrl(), other$downloadUrl = other.getDownloadUrl();
            if (this$downloadUrl == null ? other$downloadUrl != null : !((Object) this$downloadUrl).equals(other$downloadUrl))
                return false;
            Object this$appName = getAppName(), other$appName = other.getAppName();
            if (this$appName == null ? other$appName != null : !((Object) this$appName).equals(other$appName))
                return false;
            Object this$packageName = getPackageName(), other$packageName = other.getPackageName();
            if (this$packageName == null ? other$packageName != null : !((Object) this$packageName).equals(other$packageName))
                return false;
            return true;
        }

        public String getAppName() {
            String appName = this.appName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return appName;
        }

        public String getDownloadUrl() {
            String downloadUrl = this.downloadUrl;
            if (Build.BRAND.equals("")) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                    return downloadUrl;
                }
            }
            return downloadUrl;
        }

        public String getPackageName() {
            String packageName = this.packageName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return packageName;
        }

        /**
         * Same order as equals; needNotify true adds 79 and false adds 97, so a false flag with
         * all three strings null gives (((59 + 97) * 59 + 43) * 59 + 43) * 59 + 43 = 32191387.
         */
        @Override
        public int hashCode() {

            int result = 1;
            result = result * 59 + (isNeedNotify() ? 79 : 97);
            Object $downloadUrl = getDownloadUrl();
            result = result * 59 + (($downloadUrl == null) ? 43 : $downloadUrl.hashCode());
            Object $appName = getAppName();
            result = result * 59 + (($appName == null) ? 43 : $appName.hashCode());
            Object $packageName = getPackageName();
            result = result * 59 + (($packageName == null) ? 43 : $packageName.hashCode());

            return result;
        }

        public boolean isNeedNotify() {
            boolean needNotify = this.needNotify;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return needNotify;
        }

        public void setAppName(String appName) {
            this.appName = appName;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * The URL is stored exactly as read, with no format check.
         */
        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        public void setNeedNotify(boolean needNotify) {
            this.needNotify = needNotify;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
            for (int i = 0; i < 10; i++) {
            }
        }

        /**
         * Joins fixed pieces from StringDecoder with the three strings and the flag in declaration
         * order; null strings print as null.
         */
        @Override
        public String toString() {
            return StringDecoder.decode("") + getDownloadUrl() + StringDecoder.decode("") + getAppName() + StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + isNeedNotify() + StringDecoder.decode("");
        }
    }
}
