/*
 * Holds an immutable lookup result for one phone number (display name, category key, VIP and
 * verified flags, logo URI, slogan, warning text, mark count, source code and attribute) and
 * carries it across processes as a Parcelable. The two getters that take a Context turn the stored
 * category key and source code into localized strings, and they return null when nothing matches.
 * The parcel holds no field names, so writeToParcel and CREATOR must keep the same field order.
 * IQueryCallerIdCallback relies on that pair when it sends a detail to a callback.
 */
package mitara.app.numberassistant;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.mitara.internal.R;

/**
 * The detail information of the number
 */
public class CallerIdDetail implements Parcelable {

    /**
     * getClassifyName compares these category keys against mClassify with exact, case-sensitive
     * equals. Some keys use spaces and others underscores, so "car service" would not match
     * CAR_SERVICE, whose value is "car_service".
     */
    public static final String CRANK = "crank";
    public static final String FRAUD = "fraud";
    public static final String INSURANCE = "insurance";
    public static final String FINANCIAL_PRODUCTS = "financial products";
    public static final String HEADHUNTING = "headhunting";
    public static final String PROMOTE_SALES = "promote sales";
    public static final String REPAIR = "repair";
    public static final String BOOK_HOTEL_AIRLINE = "book hotel/airline";
    public static final String PUBLIC_SERVICES = "public services";
    public static final String CAR_SERVICE = "car_service";
    public static final String EXPRESS = "express";
    public static final String RECRUITMENT = "recruitment";
    public static final String RING_ONCE = "ring_once";
    public static final String HOUSE_AGENT = "house agent";
    public static final String DECORATION = "decoration";
    public static final String CRIME = "crime";
    public static final String OTHERS = "others";
    public static final String EDUCATION = "education";
    public static final String ENTERPRISE = "enterprise";
    public static final String CUSTOMER_SERVICE = "customer_service";

    /**
     * These title-cased category keys form a second group, which getClassifyName maps to the xy_
     * strings instead of the daltedex_ ones.
     */
    public static final String PACKAGE_DELIVERY = "Package Delivery";
    public static final String ON_SITE_PICK_UP = "On-Site Pick-Up";
    public static final String TAXI_BOOKING = "Taxi Booking";
    public static final String MEAL_DELIVERY = "Meal Delivery";
    public static final String ORDER_TRACKING = "Order Tracking";
    public static final String PICK_UP_NOTICE = "Pick-up Notice";

    /**
     * These integer source codes are stored in mSource. getSourceName gives a name only for 101,
     * 102 and 103, and SOURCE_MAX equals the highest of them, SOURCE_MEAL.
     */
    public static final int SOURCE_BASE = 100;
    public static final int SOURCE_PACKAGE = 101;
    public static final int SOURCE_TAXI = 102;
    public static final int SOURCE_MEAL = 103;
    public static final int SOURCE_MAX = 103;

    /**
     * The ordinals 0 to 3 share the int mSource with the codes above, and getSourceName treats
     * ordinal 0 (EMPTY) as having no source.
     */
    public enum Source {
        EMPTY, OFFLINE, ONLINE, CUSTOMIZED
    }

    /**
     * All fields are final and only the constructor sets them, so an instance never changes after
     * it is built or unparcelled.
     */
    private final String mNumber;
    private final String mName;
    private final String mClassify;
    private final boolean mIsVip;
    private final boolean mIsVerified;
    private final Uri mLogoUrl;
    private final String mSlogan;
    private final String mWarningMsg;
    private final int mMarkedCount;
    private final String mAttribute;
    private final int mSource;

    /**
     * The constructor takes source before attribute, although the fields declare attribute first,
     * and createFromParcel passes them in this constructor order.
     */
    public CallerIdDetail(String number, String name, String classify, boolean isVip,
            boolean isVerified, Uri logoUrl, String slogan, String warningMsg,
            int markedCount, int source, String attribute) {
        this.mNumber = number;
        this.mName = name;
        this.mClassify = classify;
        this.mIsVip = isVip;
        this.mIsVerified = isVerified;
        this.mLogoUrl = logoUrl;
        this.mSlogan = slogan;
        this.mWarningMsg = warningMsg;
        this.mMarkedCount = markedCount;
        this.mSource = source;
        this.mAttribute = attribute;
    }

    public String getNumber() {
        return mNumber;
    }

    public String getName() {
        return mName;
    }

    public String getClassify() {
        return mClassify;
    }

    public boolean isVip() {
        return mIsVip;
    }

    public boolean isVerified() {
        return mIsVerified;
    }

    public Uri getLogoUrl() {
        return mLogoUrl;
    }

    public String getSlogan() {
        return mSlogan;
    }

    public String getWarningMsg() {
        return mWarningMsg;
    }

    public int getMarkedCount() {
        return mMarkedCount;
    }

    public int getSource() {
        return mSource;
    }

    public String getAttribute() {
        return mAttribute;
    }

    /**
     * Compares mClassify against each category key in turn to resolve it to a localized label.
     * Returns null when context or mClassify is null, or when the key is none of the listed
     * constants. For example, "fraud" yields the fraud string, but "Fraud" yields null because
     * equals is case-sensitive.
     */
    public String getClassifyName(Context context) {
        if (context != null && mClassify != null) {
            if (OTHERS.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_others);
            } else if (CRANK.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_crank);
            } else if (FRAUD.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_fraud);
            } else if (HOUSE_AGENT.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_house_agent);
            } else if (INSURANCE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_insurance);
            } else if (FINANCIAL_PRODUCTS.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_financial_products);
            } else if (HEADHUNTING.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_headhunting);
            } else if (PROMOTE_SALES.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_promote_sales);
            } else if (REPAIR.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_repair);
            } else if (BOOK_HOTEL_AIRLINE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_book_hotel_airline);
            } else if (PUBLIC_SERVICES.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_public_service);
            } else if (EXPRESS.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_express);
            } else if (CAR_SERVICE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_car_service);
            } else if (RECRUITMENT.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_recruitment);
            } else if (RING_ONCE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_ring_once);
            } else if (DECORATION.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_decoration);
            } else if (CRIME.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_crime);
            } else if (EDUCATION.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_education);
            } else if (ENTERPRISE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_enterprise);
            } else if (CUSTOMER_SERVICE.equals(mClassify)) {
                return context.getString(R.string.daltedex_classify_customer_service);
            } else if (PACKAGE_DELIVERY.equals(mClassify)) {
                // From here on the title-cased keys resolve from the xy_ string set.
                return context.getString(R.string.xy_classify_package_delivery);
            } else if (ON_SITE_PICK_UP.equals(mClassify)) {
                return context.getString(R.string.xy_classify_on_site_pick_up);
            } else if (TAXI_BOOKING.equals(mClassify)) {
                return context.getString(R.string.xy_classify_taxi_booking);
            } else if (MEAL_DELIVERY.equals(mClassify)) {
                return context.getString(R.string.xy_classify_meal_delivery);
            } else if (ORDER_TRACKING.equals(mClassify)) {
                return context.getString(R.string.xy_classify_order_tracking);
            } else if (PICK_UP_NOTICE.equals(mClassify)) {
                return context.getString(R.string.xy_classify_pick_up_notice);
            }
        }
        return null;
    }

    /**
     * Returns a localized source label only for codes 101 (package), 102 (taxi) and 103 (meal).
     * For example, mSource 102 gives the taxi string. A value of 0, the EMPTY ordinal, fails the
     * first test, and 1 or 100 pass it but match no branch, so all of these return null, as does a
     * null context.
     */
    public String getSourceName(Context context) {
        if (context != null && mSource != Source.EMPTY.ordinal()) {
            if (mSource == SOURCE_PACKAGE) {
                return context.getString(R.string.xy_source_package);
            } else if (mSource == SOURCE_TAXI) {
                return context.getString(R.string.xy_source_taxi);
            } else if (mSource == SOURCE_MEAL) {
                return context.getString(R.string.xy_source_meal);
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Prints the logo through Uri.toSafeString, which leaves out the private parts of some
        // URIs, and prints "null" when there is no logo.
        return "number:" + mNumber + ", name:" + mName + ", classify:" + mClassify
                + ", isVip:" + mIsVip  + ", isVerified:" + mIsVerified + ", logoUrl:"
                + ((mLogoUrl != null) ? mLogoUrl.toSafeString() : "null") + ", slogan:"
                + mSlogan + ", warningMsg:" + mWarningMsg + ", markedCount:" + mMarkedCount
                + ", source:" + mSource + ", attribute:" + mAttribute;
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back. The two booleans go out
     * as the ints 1 or 0, and the logo goes out as a nested Parcelable with no flags. Adding or
     * reordering a field means changing both sides together.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mNumber);
        out.writeString(mName);
        out.writeString(mClassify);
        out.writeInt(mIsVip == true ? 1 : 0);
        out.writeInt(mIsVerified == true ? 1 : 0);
        out.writeParcelable(mLogoUrl, 0);
        out.writeString(mSlogan);
        out.writeString(mWarningMsg);
        out.writeInt(mMarkedCount);
        out.writeInt(mSource);
        out.writeString(mAttribute);
    }

    public static final Parcelable.Creator<CallerIdDetail> CREATOR
    = new Parcelable.Creator<CallerIdDetail>() {
        // Reads the fields in exactly the order writeToParcel wrote them, and any int other than 1
        // reads back as false for the two flags.
        public CallerIdDetail createFromParcel(Parcel in) {
            // Passes the class's own loader so that readParcelable can resolve the logo's Uri
            // while unmarshalling.
            final ClassLoader cl = CallerIdDetail.class.getClassLoader();
            String number = in.readString();
            String name = in.readString();
            String classify = in.readString();
            boolean isVip = (in.readInt() == 1);
            boolean isVerified = (in.readInt() == 1);
            Uri logoUrl = in.readParcelable(cl);
            String slogan = in.readString();
            String warningMsg = in.readString();
            int markedCount = in.readInt();
            // Reads source before attribute to match the write order, then passes both in
            // constructor order.
            int source = in.readInt();
            String attribute = in.readString();
            return new CallerIdDetail(number, name, classify, isVip, isVerified,
                    logoUrl, slogan, warningMsg, markedCount, source, attribute);
        }

        // Allocates an array of nulls for the framework to fill.
        public CallerIdDetail[] newArray(int size) {
            return new CallerIdDetail[size];
        }
    };
}
