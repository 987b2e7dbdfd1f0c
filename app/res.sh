#!/bin/bash
# Links the app's, the stand-ins' and the served libraries' resources with aapt2 into R (for the
# manifest's package and every package whose R the code uses), R2 (ButterKnife's constants) and the
# resource package; writes the test_config.properties that Robolectric reads.
set -e
out=${OUT:-target}; libs=../aars/target/unpacked; main=$(cd ../src/main && pwd)
rm -rf $out/flat $out/generated-sources/r; mkdir -p $out/flat $out/generated-sources/r $out/test-classes/com/android/tools
overlays=(); pkgs=(com.miterix.module_main)
for d in $libs/*/; do
  [ -d $d/res ] || continue
  n=$(basename $d)
  aapt2 compile --dir $d/res -o $out/flat/$n.zip
  overlays+=(-R $out/flat/$n.zip)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
if [ -d ../stubs/src/main/res ]; then
  aapt2 compile --dir ../stubs/src/main/res -o $out/flat/stubs.zip
  overlays+=(-R $out/flat/stubs.zip)
fi
aapt2 compile --dir $main/res -o $out/flat/app.zip
aapt2 link -o $out/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  -A $main/assets --manifest $main/AndroidManifest.xml --java $out/generated-sources/r --auto-add-overlay \
  --extra-packages $(IFS=:; echo "${pkgs[*]}") "${overlays[@]}" -R $out/flat/app.zip
r=$out/generated-sources/r/com/miterix/module_main
sed 's/public final class R {/public final class R2 {/' $r/R.java > $r/R2.java
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n' \
  "$(cd $out && pwd)/resources.ap_" "$main/AndroidManifest.xml" "$main/assets" > $out/test-classes/com/android/tools/test_config.properties
