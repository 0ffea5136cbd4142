#!/bin/sh
# 1. Mirrors src/main/java into target/src, less the files that README.md's exclusion list names.
# 2. Compiles the app's and the libraries' resources with aapt into R.java and an APK of resources
#    for Robolectric, and points Robolectric at them.
set -e
cd "$(dirname "$0")/.."
rm -rf target/src; mkdir -p target/src
sed -n '/<!-- excluded:start -->/,/<!-- excluded:end -->/s/^- `\([^`]*\)`.*/\1/p' README.md > target/excluded.txt
(cd src/main/java && find . -type f | sed 's|^\./||' | grep -vxF -f ../../../target/excluded.txt | tar -cf - -T -) | tar -C target/src -xf -
res=""; pkgs="com.tordazo.supremo.supremo:com.brinotix.translator.languages:com.brinotix.translator.flagkit:com.brinotix.translator.object_translation:com.tordazo.permissions:com.lanlevio.language.translator.free.speak.translate.apurchase_module"
for dir in android-libs/target/aar/*/; do
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  -A src/main/assets -J target/generated-sources/r --extra-packages "$pkgs" -F target/resources.ap_
# aapt 1 knows no android:lStar (API 31), so androidx.core's colour-state-list code would miss its field:
# it reads the same slot as its own lStar attribute.
find target/generated-sources/r -name R.java -exec sed -i -E \
  's/^( *public static (final )?int )ColorStateListItem_lStar( ?= ?)([0-9]+);/&\n\1ColorStateListItem_android_lStar\3\4;/' {} +
cat > target/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.brinotix.translator
EOP
