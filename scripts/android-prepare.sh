#!/usr/bin/env bash
# Build step before the compile (run by Maven from the project root):
# the classes of each unpacked AAR go into the output folders, and aapt writes R.java and the
# resource APK that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
rm -rf $T/generated-sources/butterknife

for f in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -qo "$f" -d "$d"
done

res_dirs=()
packages=()
for aar in $T/aar/*/; do
    out=$T/classes
    case "$(basename "$aar")" in androidx.test*) out=$T/test-classes ;; esac
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; fi
    done
    if [ "$out" = $T/classes ] && [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        res_dirs+=(-S "$aar"res)
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
    fi
done
extra=in.dormeno.app.thirdpay:in.dormeno.libiqingupgrade
for p in "${packages[@]}"; do extra="$extra:$p"; done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" "${assets[@]}" \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

root=$(pwd)
{
    echo "android_resource_apk=$root/$T/resources.ap_"
    echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
    echo "android_custom_package=in.dormeno.app"
    [ -d src/main/assets ] && echo "android_merged_assets=$root/src/main/assets"
    true
} > $T/test-classes/com/android/tools/test_config.properties
