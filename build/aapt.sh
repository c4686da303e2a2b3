#!/usr/bin/env bash
# Links the app's resources (src/main/res) and the unpacked AARs' (target/aars/*/res) with
# Debian's aapt against framework-res (API 29). Writes the R sources of the app, of the SDK
# packages the code names and of every library, the resource package Robolectric loads and
# Robolectric's test_config.properties. Run from the project root (Maven, generate-sources).
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
OUT=target/aar-res

# R packages that the code imports or names (besides the app's own and the libraries').
APP_PACKAGES="com.mitara.notes.base com.bd.librag com.draberen.common.sync com.draberen.feedbackhelper
 com.mitara.notes com.draberen.applogdeviceid com.draberen.encryption com.draberen.notes.widget.adapter
 com.draberen.libcommon unnamed com.bd.ai smartisan.widget mitara.widget com.mitara.internal
 com.android.ttcjpaysdk.integrated.counter com.android.ttcjpaysdk.integrated.counter.normal
 com.android.ttcjpaysdk.base com.android.ttcjpaysdk.base.ui com.android.ttcjpaysdk.base.theme
 com.android.ttcjpaysdk.base.framework com.android.ttcjpaysdk.base.paymentbasis
 com.android.ttcjpaysdk.base.wxpay com.android.ttcjpaysdk.base.network com.android.ttcjpaysdk.base.alipay
 com.meishu.sdk com.bytedance.bdturing com.draberen.libmoreapps com.ss.android.uiview
 com.nortaza.api.compat com.bytedance.common.notification com.ss.android.update com.bytedance.feelgood
 com.bytedance.giantoslib.common.utils com.ss.android.common com.qq.e com.squareup.papa.safetrace
 com.bytedance.appframework"

# Copy each AAR's res; note the package of every library that has resource symbols.
rm -rf "$OUT" target/generated-sources/r && mkdir -p "$OUT" target/generated-sources/r
packages=$APP_PACKAGES
res_dirs=()
for aar in target/aars/*/; do
  name=$(basename "$aar")
  if [ -d "$aar/res" ]; then cp -r "$aar/res" "$OUT/$name"; res_dirs+=(-S "$OUT/$name"); fi
  if [ -s "$aar/R.txt" ]; then
    packages="$packages $(tr '\n' ' ' < "$aar/AndroidManifest.xml" | sed -E 's/.*<manifest[^>]*package="([^"]+)".*/\1/')"
  fi
done

# Adapt the copies to the API 29 aapt: drop what the framework does not know (android:lStar and
# other newer attrs/values), inline material's <macro>s, write <id> as <item type="id">, and keep
# one copy of an attr repeated inside a declare-styleable (constraintlayout).
python3 - "$FW" "$OUT" <<'PY'
import glob, re, subprocess, sys
fw, out = sys.argv[1:]
dump = subprocess.run(['aapt', 'dump', 'resources', fw], capture_output=True, text=True, check=True).stdout
known = set(re.findall(r'spec resource \w+ android:(\w+/[\w.]+):', dump))
files = glob.glob(out + '/*/*/*.xml')
macros = {}
for f in files:
    macros.update(re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(f, encoding='utf-8').read()))
def unknown_ref(text):
    return any((t or 'attr') + '/' + n not in known
               for t, n in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', text))
def dedupe(block):
    seen = set()
    def one(m):
        if m.group(1) in seen: return ''
        seen.add(m.group(1)); return m.group(0)
    return re.sub(r'[ \t]*<attr[^>]*name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)\n?', one, block.group(0), flags=re.S)
for f in files:
    s = open(f, encoding='utf-8').read()
    s = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], s)
    if '/values' in f:
        s = re.sub(r'[ \t]*<macro name=.*?</macro>\n?', '', s)
        s = re.sub(r'(<attr[^>]*?) format="[^"]*"([^>]*name="android:)', r'\1\2', s)
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', s)
        s = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
        s = re.sub(r'[ \t]*<(item|attr)\b[^>]*name="android:([\w.]+)"[^>]*?(?:/>|>.*?</\1>)\n?',
                   lambda m: '' if 'attr/' + m.group(2) not in known else m.group(0), s, flags=re.S)
        s = re.sub(r'<color name="([^"]+)">([^<]*)</color>', lambda m: m.group(0) if not unknown_ref(m.group(2))
                   else '<color name="%s">#FF808080</color>' % m.group(1), s)
        s = re.sub(r'[ \t]*<(\w+)\b[^>]*>[^<]*</\1>\n?', lambda m: '' if unknown_ref(m.group(0)) else m.group(0), s)
        s = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, s, flags=re.S)
    else:
        s = re.sub(r'\s+android:([\w.]+)="([^"]*)"',
                   lambda m: '' if 'attr/' + m.group(1) not in known or unknown_ref(m.group(2)) else m.group(0), s)
    open(f, 'w', encoding='utf-8').write(s)
PY

aapt package -f -m --auto-add-overlay \
  -S src/main/res "${res_dirs[@]}" \
  -M src/main/AndroidManifest.xml -I "$FW" -A src/main/assets \
  --extra-packages "$(echo $packages | tr ' ' '\n' | sort -u | paste -sd:)" \
  -J target/generated-sources/r -F target/app-resources.ap_
# The R sources carry long javadoc on every styleable; without it they are a quarter the size.
find target/generated-sources/r -name R.java -exec sed -i -e '/^ *\/\*\*/,/\*\//d' {} +

# Library code built against a newer framework reads styleable indexes of attrs this aapt drops
# (android:lStar): give each such array one more entry (attr 0, never set) and name its index.
python3 - <<'PY'
import glob, re
want = {}
for rt in glob.glob('target/aars/*/R.txt'):
    for m in re.finditer(r'int styleable ((\w+)_android_\w+) \d+', open(rt).read()):
        want[m.group(1)] = m.group(2)
for f in glob.glob('target/generated-sources/r/**/R.java', recursive=True):
    s = open(f).read()
    have = set(re.findall(r'int(?:\[\])? (\w+)\s*=', s))
    for field, arr in want.items():
        if field in have or arr not in have: continue
        m = re.search(r'public static final int\[\] %s\s*=\s*\{([^}]*)\}' % arr, s)
        n = len([x for x in m.group(1).split(',') if x.strip()])
        s = s[:m.start(1)] + m.group(1).rstrip() + ', 0' + s[m.end(1):]
        s = s.replace(m.group(0)[:m.group(0).index('{')], 'public static final int %s = %d;\n        ' % (field, n) + m.group(0)[:m.group(0).index('{')], 1)
    open(f, 'w').write(s)
PY

# Robolectric reads the binary resources through this file on the test class path.
mkdir -p target/classes/com/android/tools src/main/assets
cat > target/classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/app-resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.draberen.notes
PROPS
