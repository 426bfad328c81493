#!/usr/bin/env bash
# Builds what the Android build tools would, for the Maven build (run by its generate-sources
# phase): unpacks the AARs that Maven copied to target/aar, puts their classes on the classpath,
# merges the app's, Capacitor's and the AARs' res and assets with Debian's aapt into the resource
# APK that Robolectric loads, and writes the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")"
t=target
cap=node_modules/@capacitor/android/capacitor/src/main
rm -rf $t/res $t/assets $t/generated-sources/r
mkdir -p $t/res $t/assets $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
cp -r src/main/assets/. $cap/assets/. $t/assets/

sources=(-S src/main/res -S $cap/res)
packages=com.getcapacitor.android
for aar in $t/aar/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d $t/aar/$name
    for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$name/AndroidManifest.xml)
    # androidx.viewpager's R is one of the app's own sources.
    [ "$package" = androidx.viewpager ] || packages+=:$package
    [ -d $t/aar/$name/res ] || continue
    # aapt 1 takes neither <id name="x"/> nor the SDK 31 attribute android:lStar: the copy writes
    # the first as an item and the second as a local attribute android_lStar.
    cp -r $t/aar/$name/res $t/res/$name
    find $t/res/$name -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' {} +
    sources+=(-S $t/res/$name)
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${sources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -A $t/assets \
    -F $t/resources.ap_ -J $t/generated-sources/r --extra-packages $packages
# The app's R is src/main/java/app/obverel/R.java.
rm $t/generated-sources/r/app/obverel/R.java

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$t/assets
android_custom_package=app.obverel
PROPERTIES
