#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AndroidX AARs onto the class path, then makes R and
# the resource package with Debian's aapt, and tells Robolectric where they are. What only the tests
# use goes to target/aar/test-classes, which Surefire adds to their class path without scanning it.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar/unpacked
mkdir -p $t/classes $t/aar/test-classes/com/android/tools $t/generated-sources/r
res=()
packages=()
for aar in $t/aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=$t/aar/unpacked/$scope/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    out=$t/classes
    [ "$scope" = test ] && out=$t/aar/test-classes
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
    if [ "$scope" != test ] && [ -n "$(ls "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 takes ids declared as items only
        sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values*/*.xml
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.galnenor.freemoney2021\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/aar/test-classes/com/android/tools/test_config.properties
