#!/bin/bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars,
# links the resources with Debian's aapt into target/resources.ap_, generates R and writes the
# config that lets Robolectric find the app.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes/com/android/tools

RES=()
PKGS=()
for f in $T/aars/all/*.aar; do
    name=$(basename "$f" .aar)
    d=$T/aar/$name
    unzip -qo "$f" -d "$d"
    # AARs that only tests need go to the test class path
    out=$T/classes
    [ -f "$T/aars/main/$name.aar" ] || out=$T/test-classes
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
    [ -f "$T/aars/main/$name.aar" ] || continue
    if [ -d "$d/res" ]; then
        # aapt v1 rejects <id name="x"/>
        find "$d/res" -name '*.xml' -path '*values*' -exec \
            sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        RES+=(-S "$d/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # the first commit keeps these two R classes in src/main/java
    case "$pkg" in androidx.cardview|androidx.lifecycle.process|"") ;; *) PKGS+=("$pkg") ;; esac
done

EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -0 wav \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.lanbenia.decision
EOF
