#!/usr/bin/env bash
# Runs before the app's compile (generate-sources):
#  1. target/src-main: src/main/java as links, less the files listed in build/left-out.txt;
#  2. R.java for the app, its other packages and each AAR's package, and the resources apk,
#     by Debian's aapt (-I framework-res.apk), the app's res first (first -S wins);
#  3. the test_config.properties that points Robolectric at the manifest, apk and assets.
set -euo pipefail
root=$(cd "$1" && pwd)
mkdir -p "$2"; target=$(cd "$2" && pwd)
aars=$root/build/libs/target/aar

rm -rf "$target/src-main" && mkdir -p "$target/src-main"
(cd "$root/src/main/java" && find . -type d -exec mkdir -p "$target/src-main/{}" \;)
left_out=$(grep -v '^\s*#' "$root/build/left-out.txt" 2>/dev/null | awk 'NF {print $1}' || true)
(cd "$root" && find src/main/java -type f) | while read -r f; do
  grep -qxF "$f" <<<"$left_out" || ln -s "$root/$f" "$target/src-main/${f#src/main/java/}"
done

packages=unnamed:com.dorvalin.freshcaller:com.dorvalin.placeholderletterview
res_args=(-S "$root/src/main/res")
for dir in "$aars"/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages=$packages:$pkg
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

mkdir -p "$target/generated-test-resources/config/com/android/tools" "$root/src/main/assets"
cat > "$target/generated-test-resources/config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.dorvalin.freshconnect
PROPS
