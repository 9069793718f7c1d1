#!/usr/bin/env bash
# Builds the Android side with Debian's aapt, run by Maven at generate-sources: R.java for the game
# and for each support library, the resource apk that Robolectric loads, and the classes of each
# AAR (copied by Maven into target/aar, and those of the tests into target/aar-test) put on the
# class path.
set -euo pipefail
cd "$(dirname "$0")/target"
for file in aar/*.aar aar-test/*.aar; do
    rm -rf "${file%.aar}" && unzip -qo "$file" -d "${file%.aar}"
done
res=(-S ../src/main/res)
packages=()
for aar in aar/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res+=(-S "$aar/res"); fi
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d classes; fi
done
for aar in aar-test/*/; do
    if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d test-classes; fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M ../src/main/AndroidManifest.xml "${res[@]}" -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J generated-sources/r -F resources.ap_
