/*
 * Holds one feedback report's metadata and lifecycle state, and lets it travel between Android
 * components as a Parcelable. A new report starts as user-sourced and waiting for input; callers
 * fill its fields through setters and move it through ReportState values. The nested enums turn
 * states and sources into display text through a Context's string resources. writeToParcel and the
 * Parcel constructor must write and read fields in the same order, and CREATOR connects that
 * constructor to Android's unparceling.
 */
package com.draberen.feedbackhelper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.draberen.feedbackhelper.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The timestamp formatter in toString is built without a Locale, so it follows the device's
 * default locale; this annotation silences the lint warning about that.
 */
@SuppressLint("SimpleDateFormat")
public class ComplainReport implements Parcelable {
    /**
     * No accessor in this class sets sequence; it only changes when read back from a parcel, so a
     * freshly built report keeps 0.
     */
    private long sequence;
    private String filePath;
    private ReportState state = null;
    private ReportSource source = null;
    private Date date = null;
    private String title = null;
    private String summary = null;
    private String email = null;
    private String logPath = null;

    /**
     * attempts, errorCode and progress likewise only change through the parcel constructor; note
     * that writeToParcel writes progress before errorCode.
     */
    private int attempts;
    private int errorCode;
    private int progress;

    private String deviceModel = null;
    private String version = null;
    private String network = null;
    private String extra = null;
    /**
     * Kept as text rather than a boolean, and written to and read from the parcel as a plain
     * string.
     */
    private String debug = "false";
    private String userId = null;// 可能为 null
    /**
     * priority is not part of the parcel, so a report rebuilt from a parcel keeps this default of
     * 1.
     */
    private int priority = 1;
    private String details;
    private String reportTag = null;
    private String language = "unknown";
    /**
     * The "unknown" defaults only hold for reports built directly; the parcel constructor
     * overwrites language and osVersion with whatever was written, including null.
     */
    private String osVersion = "unknown";

    public ComplainReport() {
        state = ReportState.WAIT_USER_INPUT;
        source = ReportSource.USER;
    }

    /**
     * Parceling stores constants by name, not ordinal, so reordering them keeps parcels readable,
     * but renaming one makes valueOf fail when an older parcel is read.
     */
    public enum ReportState {
        BUILDING,
        // waiting user input
        WAIT_USER_INPUT,
        READY_TO_UPLOAD,

        // ready to compress
        READY_TO_COMPRESS,

        // compressing stage
        COMPRESSING,

        COMPRESSION_PAUSED,

        READY_TO_TRANSMIT,

        TRANSMITTING,

        READY_TO_COMPLETE,
        COMPLETING,
        READY_TO_ARCHIVE,

        ARCHIVED_FULL,
        ARCHIVED_PARTIAL,

        // failed states
        BUILD_FAILED, COMPRESS_FAILED, TRANSMIT_FAILED, COMPLETE_FAILED,

        // deleted by user
        USER_DELETED_OUTBOX, USER_DELETED_DRAFT;

        /**
         * Maps each state to its own localized string; every constant has a case, so the result
         * always comes from resources.
         */
        public static String stateToString(Context context, ReportState state) {
            switch (state) {
                case BUILDING:
                    return context.getString(R.string.building_report);
                case WAIT_USER_INPUT:
                    return context.getString(R.string.waiting_user_input_report);
                case READY_TO_UPLOAD:
                    return context.getString(R.string.ready_to_upload_report);
                case READY_TO_COMPRESS:
                    return context.getString(R.string.ready_to_compress_report);
                case COMPRESSING:
                    return context.getString(R.string.compressing_report);
                case COMPRESSION_PAUSED:
                    return context.getString(R.string.compressing_paused_report);
                case READY_TO_TRANSMIT:
                    return context.getString(R.string.ready_to_transmit_report);
                case TRANSMITTING:
                    return context.getString(R.string.transmitting_report);
                case READY_TO_COMPLETE:
                    return context.getString(R.string.ready_to_complete_report);
                case COMPLETING:
                    return context.getString(R.string.completing_report);
                case READY_TO_ARCHIVE:
                    return context.getString(R.string.ready_to_archive_report);
                case ARCHIVED_FULL:
                    return context.getString(R.string.archived_full_report);
                case ARCHIVED_PARTIAL:
                    return context.getString(R.string.archived_partial_report);
                case BUILD_FAILED:
                    return context.getString(R.string.build_failed_report);
                case COMPRESS_FAILED:
                    return context.getString(R.string.compress_failed_report);
                case TRANSMIT_FAILED:
                    return context.getString(R.string.transmit_failed_report);
                case COMPLETE_FAILED:
                    return context.getString(R.string.complete_failed_report);
                case USER_DELETED_OUTBOX:
                    return context.getString(R.string.user_deleted_outbox_report);
                case USER_DELETED_DRAFT:
                    return context.getString(R.string.user_deleted_draft_report);
                // Only reached if a constant is added without a matching case, in which case the
                // raw constant name is shown instead.
                default:
                    return state.name();
            }
        }

        /**
         * True for exactly five states; for example COMPLETING, COMPRESSION_PAUSED and
         * READY_TO_COMPRESS all return false.
         */
        public static boolean isUploadingState(ReportState state) {
            return READY_TO_UPLOAD.equals(state) || COMPRESSING.equals(state)
                    || READY_TO_TRANSMIT.equals(state)
                    || TRANSMITTING.equals(state)
                    || READY_TO_COMPLETE.equals(state);
        }

        /**
         * Coarser labels than stateToString: COMPLETING shows the same text as TRANSMITTING,
         * READY_TO_COMPRESS shares READY_TO_TRANSMIT's text, and READY_TO_COMPLETE shows the
         * queued text; every other state falls through to its stateToString label.
         */
        public static String categoryToString(Context context, ReportState state) {
            switch (state) {
                case COMPRESSING:
                    return context.getString(R.string.compressing_report);
                case TRANSMITTING:
                case COMPLETING:
                    return context.getString(R.string.transmitting_report);
                case READY_TO_COMPRESS:
                case READY_TO_TRANSMIT:
                    return context.getString(R.string.ready_to_transmit_report);
                case READY_TO_UPLOAD:
                    return context.getString(R.string.ready_to_upload_report);
                case READY_TO_COMPLETE:
                    return context.getString(R.string.queued_for_upload);
                default:
                    return stateToString(context, state);
            }
        }
    };

    public enum ReportSource {
        // report built automatically
        AUTO,
        // report built by user
        USER;

        /**
         * Same pattern as stateToString: each constant has a resource string, and the default
         * returns the name of any constant added later.
         */
        public static String typeToString(Context context, ReportSource source) {
            switch (source) {
                case AUTO:
                    return context.getString(R.string.type_auto);
                case USER:
                    return context.getString(R.string.type_user);
                default:
                    return source.name();
            }
        }
    };

    //===== getter =====
    public String getEmail() {
        return email;
    }

    public String getNetwork() {
        return network;
    }

    public String getUserId() {
        return userId;
    }

    public String getVersion() {
        return version;
    }

    public Date getDate() {
        return date;
    }

    public String getExtra() {
        return extra;
    }

    public String getDetails() {
        return details;
    }

    public String getReportTag() {
        return reportTag;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public ReportState getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public ReportSource getSource() {
        return source;
    }

    public String getLogPath() {
        return logPath;
    }

    //===== setter =====
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLanguage(String string) {
        language = string;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setReportTag(String reportTag) {
        this.reportTag = reportTag;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setState(ReportState state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSource(ReportSource source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        // Derived only from the date, so two reports with the same timestamp share a hash; equals
        // is not overridden here, so equality stays object identity.
        return date.hashCode();
    }

    public void setLogPath(String path) {
        this.logPath = path;
    }

    @Override
    public String toString() {
        // A report with a title yields the title, a colon, the date with milliseconds and zone
        // offset, then the state's constant name.
        if (title == null)
            return "None";
        return title + " : " + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss.SSSZ").format(getDate())
                + ", " + state.name();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or moving a
        // field means changing both places identically.
        dest.writeLong(sequence);
        dest.writeString(filePath);
        // Enums are written by name, so state and source must be non-null at this point.
        dest.writeString(state.name());
        dest.writeString(source.name());
        // Stored as epoch milliseconds, which the constructor turns back into an equal Date.
        dest.writeLong(date.getTime());
        dest.writeString(title);
        dest.writeString(summary);
        dest.writeString(email);
        dest.writeString(logPath);
        // Written in the order attempts, progress, errorCode; the constructor reads them in the
        // same order.
        dest.writeInt(attempts);
        dest.writeInt(progress);
        dest.writeInt(errorCode);
        dest.writeString(deviceModel);
        dest.writeString(version);
        dest.writeString(network);
        dest.writeString(extra);
        dest.writeString(debug);
        dest.writeString(userId);
        dest.writeString(reportTag);
        dest.writeString(language);
        dest.writeString(osVersion);
        dest.writeString(details);
    }

    /**
     * Android uses this to rebuild reports and arrays of reports when unparceling.
     */
    public static final Creator<ComplainReport> CREATOR = new Creator<ComplainReport>() {

        @Override
        public ComplainReport createFromParcel(Parcel source) {
            return new ComplainReport(source);
        }

        @Override
        public ComplainReport[] newArray(int size) {
            return new ComplainReport[size];
        }

    };

    public ComplainReport(Parcel source) {
        // Runs the default constructor first; its state and source values are then replaced by the
        // parceled ones.
        this();
        sequence = source.readLong();
        filePath = source.readString();
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant.
        state = ReportState.valueOf(source.readString());
        this.source = ReportSource.valueOf(source.readString());
        date = new Date(source.readLong());
        title = source.readString();
        summary = source.readString();
        email = source.readString();
        logPath = source.readString();
        attempts = source.readInt();
        progress = source.readInt();
        errorCode = source.readInt();
        deviceModel = source.readString();
        version = source.readString();
        network = source.readString();
        extra = source.readString();
        debug = source.readString();
        userId = source.readString();
        reportTag = source.readString();
        language = source.readString();
        osVersion = source.readString();
        details = source.readString();
    }
}
