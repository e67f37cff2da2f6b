#!/bin/sh
# Unpacks the classes of the AARs that Maven copied into target/aars (main ones into
# target/classes, test-only ones into target/test-classes), then compiles the app's and the
# AARs' resources with Debian's aapt into a final R and target/resources.ap_, which Robolectric
# reads through com/android/tools/test_config.properties.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

resdirs=""
packages=""
for scope in main test; do
    [ "$scope" = main ] && classes="$target/classes" || classes="$target/test-classes"
    for aar in "$target/aars/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir="${aar%.aar}"
        if [ ! -d "$dir" ]; then
            mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
        fi
        [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
        [ "$scope" = main ] || continue
        if [ -d "$dir/res" ]; then
            # aapt (v1) does not know the aapt2-only short form of an id item.
            find "$dir/res" -name '*.xml' -path '*values*' -exec \
                sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
            resdirs="$resdirs -S $dir/res"
        fi
        if [ -s "$dir/R.txt" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            packages="${packages:+$packages:}$package"
        fi
    done
done

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" $resdirs \
    -I "$framework" \
    -J "$gen" \
    --extra-packages "$packages" \
    -F "$target/resources.ap_"

echo "android_resource_apk=$target/resources.ap_" \
    > "$target/test-classes/com/android/tools/test_config.properties"
