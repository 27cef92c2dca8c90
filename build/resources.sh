#!/usr/bin/env bash
# Builds the app's Android resources with Debian's aapt (run by Maven in generate-sources).
# Unpacks the support AARs that target/aars holds: their classes go onto the class path (test-only
# AARs onto the test class path) and their res beside the app's. Then aapt makes R.java for the app
# and every library package, and the resources apk that Robolectric loads through test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for a in "$t"/aars/*.aar; do
    name=$(basename "$a" .aar)
    d="$t/aar/$name"
    unzip -qo "$a" -d "$d"
    if [[ $name == androidx.test.* ]]; then
        unzip -qo "$d/classes.jar" -d "$t/test-classes"
        continue
    fi
    unzip -qo "$d/classes.jar" -d "$t/classes"
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.norravio.rtovehicleinfo
EOF
