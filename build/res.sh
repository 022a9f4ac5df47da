#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs that copy-dependencies put in target/aar,
# puts their classes on the class path (target/classes), links the app's and the AARs'
# resources with Debian's aapt2, makes R for the app and every AAR package, and writes
# Robolectric's test_config.properties.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
mkdir -p "$t/classes" "$t/aar-x" "$t/res-flat" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
pkgs=()
libs=()
for aar in "$t"/aar/*/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    [ -f "$x/classes.jar" ] && unzip -qq -o "$x/classes.jar" -d "$t/classes" -x 'META-INF/*' 2>/dev/null || true
    for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" -x 'META-INF/*'; done
    touch "$x/.done"
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    z=$t/res-flat/$name.zip
    [ -f "$z" ] || aapt2 compile --dir "$x/res" -o "$z"
    libs+=(-R "$z")
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
app=$t/res-flat/app.zip
rm -f "$app"
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$app"
fi
extra=$(printf '%s:' "${pkgs[@]}")com.bratetix.commonbase:com.bratetix.alioss:com.bratetix.lsp:com.bratetix.tbs
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
args=(link -o "$t/resources.ap_" -I "$framework" --manifest "$base/src/main/AndroidManifest.xml"
  --java "$t/generated-sources/r" --extra-packages "$extra" --auto-add-overlay --no-version-vectors
  --min-sdk-version 21 --target-sdk-version 34 --stable-ids "$base/build/stable-ids.txt")
[ -f "$app" ] && libs+=(-R "$app")
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt2 "${args[@]}" "${libs[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bratetix.commonapp
PROPS
