/*
 * Builds account records from the current user's data and stores, queries and updates them in
 * AccountDatabase through BackgroundTask instances. setPlatform must run before buildAccount,
 * which reads the static platform type and key and then clears both, so each setPlatform call
 * serves a single build. Each task does its database work in doInBackground and reports through
 * the caller's callback in onPostExecute, with negative codes and a message for errors.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.LogHelper;
import com.ss.android.account.TTAccountInit;
import com.ss.android.account.model2.BDAccountPlatformEntity;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountSync {

    /**
     * Static state shared between setPlatform and buildAccount; it holds one pending platform at a
     * time, and a second setPlatform before the build replaces the first.
     */
    private static Integer platformType;
    private static String platformKey;

    /**
     * 设置平台类型和key
     */
    public static void setPlatform(Integer type, String key) {
        AccountSync.platformType = type;
        AccountSync.platformKey = key;
    }

    /**
     * 根据主端用户数据组装成记录
     * @param info 主端的用户数据
     */
    public static ReportRecord buildAccount(UserInfo info) {
        ReportRecord record = null;
        try {
            // Without a platform type no record is built and the pending key is discarded.
            if (platformType == null) {
                platformKey = null;
                return null;
            }

            long now = new Date().getTime();
            ReportRecord.RecordBuilder builder = new ReportRecord.RecordBuilder()
                    .setCreateTime(now);
            if (info != null && info.getRawData() != null) {
                // Builder fields are reused for account data: user id, sec uid, screen name and
                // avatar URL go into update time, content, summary and author.
                builder.setUpdateTime(info.getUserId());
                builder.setContent(info.getSecUid());
                String name = info.getRawData().optString("screen_name");
                String url = info.getRawData().optString("avatar_url");
                builder.setSummary(name);
                builder.setAuthor(url);
                // For type 6, each bound platform key containing the current platformKey replaces
                // it and supplies nickname and avatar; with key abc and bound key abc_v2 the title
                // becomes abc_v2, and later entries are checked against the replaced key.
                if (platformType == 6) {
                    Map<String, BDAccountPlatformEntity> bindMap = info.getBindMap();
                    if (bindMap != null) {
                        Set<String> platforms = bindMap.keySet();
                        for (String platform : platforms) {
                            if (platform.contains(platformKey)) {
                                platformKey = platform;
                                BDAccountPlatformEntity entity = bindMap.get(platform);
                                if (entity != null) {
                                    String title = entity.mNickname;
                                    String url1 = entity.mAvatar;
                                    builder.setUrl(url1);
                                    builder.setName(title);
                                }
                            }
                        }
                    }
                } else if (platformType == 1) {
                    // For type 1 the title becomes the user's mobile number and the country code
                    // is added as extra data.
                    platformKey = info.mobile;
                    int countryCode = info.getCountryCode();
                    builder.addExtra(countryCode);
                } else if (platformType == 2
                        || platformType == 3) {
                    int code = info.getCountryCode();
                    // For types 2 and 3 the plus sign and country code are removed from the key,
                    // e.g. +44123 with code 44 becomes 123; replace removes every occurrence, not
                    // only a leading one.
                    if (!TextUtils.isEmpty(platformKey) && platformKey.startsWith("+")) {
                        String coded = "+" + code;
                        platformKey = platformKey.replace(coded, "");
                    }
                    builder.addExtra(code);
                }
            }
            // Flags hold the platform type and the title holds the possibly rewritten key; this
            // also runs when info is null, giving a record with only these and the creation time.
            builder.setFlags(platformType).setTitle(platformKey);
            record = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cleared after every build that passes the type check, including one that threw, so the
        // next build needs a fresh setPlatform.
        platformType = null;
        platformKey = null;

        return record;
    }

    /**
     * 查询用户记录
     */
    public static void queryUsers(final NoteListCallback callback) {
        // Queries with type 0 and a null key; what that selects is decided by AccountDatabase.
        fetchUserList(0, null, callback);
    }

    /**
     * 执行查询
     * @param type 查询的平台类型
     * @param key 平台账号信息的key值 可以为null
     */
    private static void fetchUserList(final int type, final Object key,
                                      final NoteListCallback callback) {
        new BackgroundTask<List<ReportRecord>>() {

            @Override
            protected List<ReportRecord> doInBackground() {
                return AccountDatabase.getInstance().queryRecords(type, key);
            }

            @Override
            protected void onPostExecute(List<ReportRecord> recordList) {
                // The query still runs when callback is null; only the report is skipped, and a
                // null or empty list is reported as error -3.
                if (callback == null) {
                    return;
                }
                if (recordList == null || recordList.size() == 0) {
                    callback.onError(-3, "获取多条数据失败或者没有数据");
                } else {
                    callback.onSuccess(recordList);
                }
            }

        }.execute();
    }

    public static void updateSecUid(final Context context, final String secUid,
                                    final String userId, final UpdateCallback callback) {
        new BackgroundTask<OperationResult>() {

            @Override
            protected OperationResult doInBackground() {
                OperationResult result = null;
                boolean value = AccountDatabase.getInstance().updateSecUid(secUid, userId);
                LogHelper.d("SaveService", "updateSecUid res = " + value);
                if (value) {
                    // The account client is notified of the new secUid only after the database
                    // update succeeds.
                    ClientFactory.getAccountClient(context).notifyUpdated(secUid);
                    result = new OperationResult(0, null);
                } else {
                    result = new OperationResult(-1, "数据更新失败或者没有此数据");
                }
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult operationResult) {
            }

        }.execute();
    }

    public static void saveLoginInfo(final ReportRecord info, final LoginInfoSaveCallback callback) {
        // Returns without calling the callback when saving is disabled or the record's flags are
        // 7.
        if (!TTAccountInit.getConfig().isSaveLoginInfo()) {
            return;
        }
        if (info != null && info.getFlags() == 7) {
            return;
        }
        new BackgroundTask<OperationResult>() {

            @Override
            protected OperationResult doInBackground() {
                // A null record still reaches the background task and is reported as error -6.
                if (info == null) {
                    return new OperationResult(-6, "登录数据为空");
                }
                // result starts as success and is changed only inside onFailed; onCompleted leaves
                // it unchanged.
                final OperationResult result = new OperationResult(0, null);
                final int flags = info.getFlags();
                final String title = info.getTitle();
                final long now = info.getUpdateTime();
                final AccountDatabase db = AccountDatabase.getInstance();
                db.runWithCallback(new CompletionCallback() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailed() {
                        int count = db.getCount();
                        int maxCount = CacheConfig.getMaxCacheCount();

                        // 超出缓存上限时，先删除多出的最旧数据
                        if (count > maxCount) {
                            int delta = count - maxCount;
                            for (int i = 0; i < delta; i++) {
                                db.deleteOldest();
                            }
                            count = maxCount;
                        }

                        // A record is matched by flags, title and update time; a match is updated
                        // in place, otherwise the new record is inserted.
                        boolean res = db.findRecord(flags, title, now) != null;
                        if (res) {    //如果数据库中有此条数据，则更新数据
                            if (! db.updateRecord(info)) {
                                result.code = -1;
                                result.message = "数据更新失败或者没有此数据";
                            }
                        } else {    //如果数据库中没有此条数据，则插入
                            // At the limit one more oldest row is removed before inserting, so a
                            // count of 100 with a limit of 100 stays at 100.
                            if (count == maxCount) { // 如果达到缓存上限，则从缓存表中删除最旧的数据。

                                db.deleteOldest();
                                if (!db.insertRecord(info)) {
                                    result.code = -2;
                                    result.message = "数据插入失败";
                                }
                            } else {
                                if (! db.insertRecord(info)) {
                                    result.code = -2;
                                    result.message = "数据插入失败";
                                }
                            }
                        }
                    }
                });
                return result;
            }

            @Override
            protected void onPostExecute(OperationResult operationResult) {
                if (callback == null) {
                    return;
                }
                // Code 0 means success; -1 (failed update) and -2 (failed insert) are passed on
                // with their message.
                if (operationResult.code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(operationResult.code, operationResult.message);
                }
            }

        }.execute();
    }

    /* package */ static class OperationResult {
        /**
         * Holds a status code, 0 for success, and an optional message.
         */
        OperationResult(int code, String message) {
            this.code = code;
            this.message = message;
        }
        public int code;
        public String message;
    }
}
