#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks each AAR that the dependency plugin copied into
# target/aar, puts its classes into target/classes (Robolectric's, from target/aar-test, into target/test-classes), and makes R (the app's and each library's) and the
# resources apk that Robolectric loads, with Debian's aapt.
set -euo pipefail
base=$1
target=$2
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r"
res_args=()
for aar in "$target"/aar/*.aar; do
    dir="$target/aar-res/$(basename "$aar" .aar)"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
done
mkdir -p "$target/test-classes"
for aar in "$target"/aar-test/*.aar; do
    unzip -qo "$aar" classes.jar -d "$target/aar-test"
    unzip -qo "$target/aar-test/classes.jar" -d "$target/test-classes"
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages android.support.compat:android.support.v7.appcompat:android.support.v7.recyclerview:android.support.v7.cardview:com.bumptech.glide:com.prolificinteractive.materialcalendarview:cn.jzvd
find "$target/generated-sources/r" -name Manifest.java -delete
