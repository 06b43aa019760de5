#!/usr/bin/env bash
# Called by Maven in generate-sources with the build directory: unpacks the support library's
# aars (classes into target/classes, res for aapt), unpacks the test aars' classes.jar, and makes
# R and the resource apk that Robolectric loads with Debian's aapt.
set -e
target=$1
res=()
packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
for aar in "$target"/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "${aar%.aar}.jar"
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/classes/resources.ap_"
