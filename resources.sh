#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar, puts their
# classes on the classpath, packages the app's and their resources with aapt into
# target/slotgame.ap_ (writing the libraries' R classes) and points Robolectric at it.
set -e
cd target
packages=
res=
for aar in aar/*/*.aar; do
    dir=${aar%.aar}
    classes=classes
    case $aar in aar/test/*) classes=test-classes ;; esac
    mkdir -p $dir $classes
    (cd $dir && jar xf ../../../$aar)
    for jar in $dir/classes.jar $dir/libs/*.jar; do
        if [ -f $jar ]; then (cd $classes && jar xf ../$jar); fi
    done
    if [ -d $dir/res ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml)"
done
mkdir -p generated-sources/aapt test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res $res \
    -J generated-sources/aapt --custom-package androidx.appcompat --extra-packages ${packages#:} \
    -F slotgame.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/slotgame.ap_
android_merged_manifest=$(dirname $PWD)/src/main/AndroidManifest.xml
android_custom_package=com.fensalio.slotgame
END
