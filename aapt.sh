#!/usr/bin/env bash
# Builds the app's resources: unpacks the AARs that Maven copied to target/aars, puts their classes
# into target/classes and makes one aapt call that writes R for the app and for each library. The
# test AARs' classes (target/test-aars) go to target/test-jars.
set -e
t=target
rm -rf $t/aar
mkdir -p $t/aar $t/classes $t/test-jars $t/generated-sources/r
res=(-S src/main/res)
pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $t/classes
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
for a in $t/test-aars/*.aar; do
    unzip -p "$a" classes.jar > $t/test-jars/$(basename "$a" .aar).jar
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_
