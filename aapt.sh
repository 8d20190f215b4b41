# Unpacks the AARs that Maven copied to target/aar, merges their classes, and has Debian's aapt
# compile the resources and write R (see ../shared/BUILD.md).
set -e
aar=target/aar; out=target/generated-sources/r; mkdir -p $out $aar/classes
res="-S src/main/res"
for f in $aar/*.aar; do
  d=${f%.aar}; rm -rf $d; mkdir -p $d; unzip -q -o $f -d $d
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $aar/classes
  [ -d $d/res ] && res="$res -S $d/res"
done
python3 tools/public_ids.py
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $out \
  --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:de.elmenex.messeapp.core -F target/resources.ap_
mkdir -p target/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/target/resources.ap_" \
  "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
