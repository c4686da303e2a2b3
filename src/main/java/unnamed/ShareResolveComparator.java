/*
 * Orders resolved share targets for display. Packages named in the share_priority_comparator
 * string array come first, in the array's order. All other targets follow, sorted by their visible
 * label with a locale-aware collator. The constructor loads the array and the package manager
 * once; each compare call looks up the package names and may load labels.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.mitara.notes.base.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class ShareResolveComparator implements Comparator<ResolveInfo> {
    private final Collator collator = Collator.getInstance();
    private final PackageManager packageManager;
    private final ArrayList<String> priorityPackages;

    public ShareResolveComparator(Context context) {
        // Strength 0 is Collator.PRIMARY, so differences in case or accents are ignored: "apple"
        // and "Apple" compare equal.
        collator.setStrength(0);
        packageManager = context.getPackageManager();

        String[] array = context.getResources().getStringArray(R.array.share_priority_comparator);
        priorityPackages = new ArrayList<>(Arrays.asList(array));
    }

    @Override
    public int compare(ResolveInfo info1, ResolveInfo info2) {
        boolean contains1 = priorityPackages.contains(info1.activityInfo.packageName);
        boolean contains2 = priorityPackages.contains(info2.activityInfo.packageName);
        if (contains1 && !contains2) {
            return -1;
        }
        if (!contains1 && contains2) {
            return 1;
        }
        if (contains1) {
            // Both targets are prioritized, so the earlier array position wins; indexes 0 and 2
            // give -1. A package listed twice uses its first position.
            return Integer.compare(priorityPackages.indexOf(info1.activityInfo.packageName), priorityPackages.indexOf(info2.activityInfo.packageName));
        }
        CharSequence label1 = info1.loadLabel(packageManager);
        // An empty label falls back to the activity's class name, so unlabeled activities still
        // sort somewhere stable instead of all comparing equal.
        label1 = TextUtils.isEmpty(label1) ? info1.activityInfo.name : label1;
        CharSequence label2 = info2.loadLabel(packageManager);
        label2 = TextUtils.isEmpty(label2) ? info2.activityInfo.name : label2;
        return collator.compare(label1.toString(), label2.toString());
    }
}
