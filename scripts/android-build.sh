#!/usr/bin/env bash
# Android build steps that Maven has no plugin for: unpacks the AARs onto the class paths,
# generates R and the resource package with aapt, writes Robolectric's test config and builds
# native-lib with gcc. Called by pom.xml: android-build.sh <target dir> <java.home> <ads url> <app url>
set -euo pipefail
target=$1 java_home=$2 ads_url=$3 app_url=$4
base=$(cd "$(dirname "$0")/.." && pwd)
jar="$java_home/bin/jar"
mkdir -p "$target/aars" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native"

res_args=() packages=()
for aar in $(tr ':' ' ' < "$target/aars-all.txt"); do
    dir="$target/aars/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && (cd "$dir" && "$jar" xf "$aar")
    fi
    if grep -q "$aar" "$target/aars-main.txt"; then
        classes="$target/classes"
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    else
        classes="$target/test-classes"
    fi
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$classes" && "$jar" xf "$j" && rm -rf META-INF)
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.jalnovo.whatsappstatus
PROPS

gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
    -DADS_URL="\"$ads_url\"" -DAPP_URL="\"$app_url\"" \
    -o "$target/native/libnative-lib.so" "$base/src/main/cpp/native-lib.c"
