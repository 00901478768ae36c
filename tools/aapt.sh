#!/bin/bash
# Unpacks the AARs (their classes go on the class path, but for androidx.test's Kotlin metadata, too new for Kotlin
# 1.7; their res/ go to aapt), then makes R.java for the app and for every AAR's package, and the resource package
# Robolectric reads.
set -e
aars=target/aars
mkdir -p "$aars" target/classes target/generated-sources/r
for f in target/aar-files/*.aar; do
    d="$aars/$(basename "$f" .aar)"
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
        rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -q -o "$j" -x META-INF/MANIFEST.MF 'META-INF/*androidx*' -d target/classes
        done
    fi
done
res=() pkgs=()
for d in "$aars"/*/; do
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -A src/main/assets \
    -J target/generated-sources/r -F target/resources.ap_
