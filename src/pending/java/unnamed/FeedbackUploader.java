/*
 * Turns a ComplainReport into a URL-encoded form and posts it synchronously to a feedback endpoint
 * through Retrofit and OkHttp. sendFeedback calls buildFormBody, which gathers app identity from
 * FeedbackConfig.listener, the report's text, media and contact details, and device data. It then
 * creates a fresh Retrofit service whose base URL comes from getBaseUrl. The JSON reply counts as
 * success only when its err_code is 0.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.os.feedback.upload.IRetrofitService;
import com.bytedance.os.feedback.upload.utils.ComplainReport;
import com.bytedance.os.feedback.upload.utils.SystemFileUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedbackUploader {
    public static final String TAG = "qh2";
    /**
     * Shared by every call; renders create_time as year-month-day with 24-hour time and seconds.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static FormBody buildFormBody(ComplainReport complainRecord) {
        // FeedbackConfig.listener is dereferenced here without a null check, so it must be set
        // before any upload, unlike in getBaseUrl, which tolerates null.
        String deviceId = FeedbackConfig.listener.getAppKey();
        String iid = FeedbackConfig.listener.getChannel();
        String aid = FeedbackConfig.listener.getBaseUrl();
        String appName = FeedbackConfig.listener.getAppName();
        String appKey = FeedbackConfig.listener.getAppId();
        String channel = FeedbackConfig.listener.getSdkName();
        String content = complainRecord.getContent();
        // app_name is added again later with the package name, and FormBody keeps and sends both
        // entries.
        FormBody.Builder builder = new FormBody.Builder().add("aid",aid ).add("device_id",deviceId).add("iid", iid).add("app_name", appName);
        builder.add("appkey",appKey);
        builder.add("channel",channel);
        builder.add("content", content);
        FeedbackLogger.logDebug(TAG, "content: "+content);
        List<String>imageUrls = complainRecord.getImageUrls();
        // Images are sent only when there are local image paths and the parsed URI array is
        // non-empty; the two lists are paired by index.
        if(imageUrls.size()>0){
            JsonParser parse =new JsonParser();  //json解析器
            JsonArray imageArray =parse.parse(complainRecord.getImageArrayJson()).getAsJsonArray();
            if(imageArray!=null&&imageArray.size()>0){
                // check size
                int len  = 0;
                // Uses the shorter of the two lists, e.g. 3 URIs and 2 local paths give 2 entries,
                // so no index runs past either list.
                if(imageArray.size()>imageUrls.size()){
                    len  = imageUrls.size();
                }else{
                    len = imageArray.size();
                }
                JsonArray sendImageArray = new JsonArray();
                for(int i = 0;i<len;i++){
                    // The size string is parsed as "width,height", e.g. "1080,1920" gives width
                    // 1080 and height 1920; any other shape throws out of this method.
                    String imgeShape = SystemFileUtils.getImageSize(imageUrls.get(i));
                    int imgWidth = Integer.parseInt(imgeShape.split(",")[0]);
                    int imgHeight= Integer.parseInt(imgeShape.split(",")[1]);
                    JsonObject oneImage = new JsonObject();
                    oneImage.addProperty("image_width",imgWidth);
                    oneImage.addProperty("image_height",imgHeight);
                    oneImage.addProperty("image_uri",imageArray.get(i).getAsString());
                    sendImageArray.add(oneImage);
                }
                builder.add("multi_image","1");
                builder.add("image_list",sendImageArray.toString());
                FeedbackLogger.logDebug(TAG, "picarray string: "+sendImageArray.toString());
            }else{
                FeedbackLogger.logDebug(TAG,"get picurls failed");
            }
        }
        if(!TextUtils.isEmpty(complainRecord.getVideoJson())){
            JsonParser parse =new JsonParser();  //Json解析器
            // Only the first video URL is kept, yet video_list is sent, even as the empty array
            // "[]", whenever the video JSON is non-empty.
            JsonArray videoArray =parse.parse(complainRecord.getVideoJson()).getAsJsonArray();
            JsonArray sendVideoArray = new JsonArray();
            if(videoArray!=null&&videoArray.size()>0){
                JsonObject oneVideo = new JsonObject();
                oneVideo.addProperty("video_play_url",videoArray.get(0).getAsString());
                sendVideoArray.add(oneVideo);
            }
            builder.add("video_list",sendVideoArray.toString());
        }
        if(!TextUtils.isEmpty(complainRecord.getAudioJson())){
            JsonParser parse =new JsonParser();  //json解析器
            JsonArray audioJson =parse.parse(complainRecord.getAudioJson()).getAsJsonArray();
            // Audio here and log below each send only their first URL, and the field is left out
            // when the array is empty.
            if(audioJson!=null&&audioJson.size()>0){
                builder.add("audio_url",audioJson.get(0).getAsString());
            }
        }
        if(!TextUtils.isEmpty(complainRecord.getLogJson())){
            JsonParser parse =new JsonParser();  //json解析器
            JsonArray logJson =parse.parse(complainRecord.getLogJson()).getAsJsonArray();
            if(logJson!=null&&logJson.size()>0){
                builder.add("log_url",logJson.get(0).getAsString());
            }
        }
        String contact = complainRecord.getContact();
        builder.add("contact",contact);
        String appVersionName = SystemFileUtils.getAppVersionName(InstanceHolder.getInstance().getContext());
        builder.add("app_name", InstanceHolder.getInstance().getContext().getPackageName());
        builder.add("app_version", appVersionName);
        String uid;
        JsonObject persistentParams = new JsonObject();
        uid = FeedbackConfig.channelCode;
        // uid is included only when a channel code is configured.
        if (uid!= null ) {
            persistentParams.addProperty("uid", uid);
        }
        persistentParams.addProperty("feedback_type", complainRecord.getFeedbackType());
        persistentParams.addProperty("label", complainRecord.getLabel());
        persistentParams.addProperty("create_time", dateFormat.format(complainRecord.getCreateTime()));
        persistentParams.addProperty("displayname", AppPackageInfo.getAppLabel(InstanceHolder.getInstance().getContext(), complainRecord.getPackageName()));
        persistentParams.addProperty("package_name", complainRecord.getPackageName());
        persistentParams.addProperty("package_version", AppPackageInfo.getVersionName(InstanceHolder.getInstance().getContext(), complainRecord.getPackageName()));
        persistentParams.addProperty("board", Build.BOARD);
        persistentParams.addProperty("brand", Build.BRAND);
        ActivityManager am = (ActivityManager)InstanceHolder.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        long[] memInfo = MemoryUtils.getMemoryInfo(InstanceHolder.getInstance().getContext().getApplicationContext());
        // total_mem is added only when the ActivityManager service is available, and it reports
        // the first value from MemoryUtils.getMemoryInfo.
        if (am != null) {
            persistentParams.addProperty("total_mem", SystemFileUtils.formatFileSize(memInfo[0]));
        }
        persistentParams.addProperty("cpuAbi", Build.CPU_ABI);
        persistentParams.addProperty("buildtypee", Build.TYPE);
        persistentParams.addProperty("sdk_int", Build.VERSION.SDK_INT);
        JsonObject specialPersistContent = new JsonObject();
        specialPersistContent.addProperty("product", Build.PRODUCT);
        specialPersistContent.addProperty("model", Build.MODEL);
        specialPersistContent.addProperty("sw_version", complainRecord.getSwVersion());
        String language = Locale.getDefault().getLanguage();
        String sysRegion = Locale.getDefault().getCountry();
        specialPersistContent.addProperty("language", language);
        specialPersistContent.addProperty("country", sysRegion);
        // Language and country go out both as top-level fields and inside custom_field_info.
        builder.add("sys_region", sysRegion);
        builder.add("language", language);
        persistentParams.add("custom_field_info", specialPersistContent);
        final String persistentParamsStr = persistentParams.toString();
        // All report and device details travel as a single JSON string, with custom_field_info
        // nested as an object.
        builder.add("extra_persistent_params", persistentParamsStr);
        return builder.build();
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // Limits connections to HTTP/1.1 and allows 60 seconds each for connecting and for
        // reading.
        okHttpBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        okHttpBuilder.connectTimeout(Duration.ofSeconds(60L));
        okHttpBuilder.readTimeout(Duration.ofSeconds(60L));

        return okHttpBuilder.build();
    }

    public static IRetrofitService createRetrofitService() {
        // Every call builds a new client and Retrofit instance; the Gson converter turns the reply
        // into a JsonObject.
        final String baseUrl = getBaseUrl();
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IRetrofitService retrofitService = mRetrofit.create(IRetrofitService.class);
        return retrofitService;
    }

    public static String getBaseUrl() {
        String baseUrl;
        // Precedence: a non-empty host from the listener wins, then the regional URL when region
        // equals regionLabel, and otherwise the global URL.
        if (FeedbackConfig.listener != null && !TextUtils.isEmpty(FeedbackConfig.listener.getHost())) {
            baseUrl = FeedbackConfig.listener.getHost();
        } else if (FeedbackConfig.region.equals(FeedbackConfig.regionLabel)) {
            baseUrl = FeedbackConfig.feedbackUrl;
        } else {
            baseUrl = FeedbackConfig.feedbackUrlGlobal;
        }

        return baseUrl;
    }

    public static boolean sendFeedback(ComplainReport record) {
        // The form is built before the try block, so parse errors or a missing listener reach the
        // caller instead of returning false.
        final FormBody formBody = buildFormBody(record);
        IRetrofitService service = createRetrofitService();
        try {
            final Call<JsonObject> call = service
                    .sendToFeedback("application/x-www-form-urlencoded", formBody);
            // execute() runs the request synchronously and blocks the calling thread until a reply
            // arrives or a timeout fires.
            Response<JsonObject> response = call.execute();
            final Headers headers = response.headers();
            FeedbackLogger.logDebug("response header:", headers.toString());
            final JsonObject body = response.body();
            // A missing or empty body counts as failure; Retrofit leaves body() null for non-2xx
            // statuses.
            if (body == null || body.toString().isEmpty()) {
                FeedbackLogger.logDebug("error response", response.code() + " " + response.message());
                return false;
            } else {
                FeedbackLogger.logDebug("response", body.toString());
                // Only an err_code of 0 counts as success.
                return body.get("err_code").getAsInt() == 0 ? true : false;
            }
        } catch (IOException e) {
            FeedbackLogger.logDebug(TAG, e.getMessage());
            // Only I/O failures are caught here, and each returns false.
            return false;
        }
    }
}
