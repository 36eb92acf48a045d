#!/usr/bin/env bash
# Run by pom.xml before compiling: puts the classes of the AARs that Maven fetched into
# target/classes (target/test-classes for test libraries), moves dagger-android-support from
# android.support to androidx as the original build's jetifier did, links the resources with
# Debian's aapt (R for the app and each library, and the resource APK Robolectric reads), and
# makes the self-signed certificate of the server stand-in (stubs/server) when it is missing.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
STORE=${1:-$T/stub-certs/stub.p12}
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/aar/x" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$T"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    if [[ $name == dagger-android-support-* ]]; then
        printf 'rule android.support.v4.app.** androidx.fragment.app.@1\nrule android.support.v7.app.** androidx.appcompat.app.@1\n' > "$T/aar/jetify.rules"
        java -cp "$(ls "$T"/jarjar/*.jar | paste -sd:)" org.pantsbuild.jarjar.Main process \
            "$T/aar/jetify.rules" "$dir/classes.jar" "$dir/jetified.jar"
        mv "$dir/jetified.jar" "$dir/classes.jar"
    fi
    case $name in monitor-*|espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    unzip -qo "$dir/classes.jar" -d "$out" 
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # androidx.cardview's R is the first commit's own (src/main/java/androidx/cardview/R.java).
    if [ -s "$dir/R.txt" ] && [ "$pkg" != androidx.cardview ]; then pkgs+=("$pkg"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.solriro.streaming
PROPS
if [ ! -f "$STORE" ]; then
    mkdir -p "$(dirname "$STORE")"
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storetype PKCS12 \
        -keystore "$STORE" -storepass changeit -dname CN=www.simulcast.test \
        -ext SAN=dns:www.simulcast.test,dns:simulcast.test,dns:localhost,ip:127.0.0.1
fi
