#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder:
#   bash android-res.sh <target dir>
# Maven has listed the resolved AAR files in target/aars.txt (compile scope) and
# target/test-aars.txt (all scopes). For each AAR: unpack it under target/aar/, put its
# classes.jar and libs/*.jar on the class path (target/classes, or target/test-classes
# for test-only AARs such as androidx.test:monitor), and give its res/ to aapt and its
# package to --extra-packages. Then aapt (v1) writes R.java for the app and for every
# library package, and the resource APK; test_config.properties tells Robolectric
# where the manifest and that APK are.
set -euo pipefail
T=$1
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
IFS=: read -ra main < "$T/aars.txt" || true
IFS=: read -ra all < "$T/test-aars.txt" || true
res=() assets=() pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for aar in "${all[@]}"; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  out="$T/test-classes"
  [[ " ${main[*]} " == *" $aar "* ]] && out="$T/classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 has no <id name=".."/> (lifecycle 2.3+, savedstate 1.1+ use it): make it <item type="id">
    find "$d/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    # android:lStar (API 31, core 1.6+) is not in Debian's framework-res (API 29): drop it here and
    # point its R index at the app-namespace lStar of the same styleable after aapt (below)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i '/<attr name="android:lStar"/d' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
  # an R class for each library whose code refers to resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
for r in $(grep -rl "int ColorStateListItem_lStar" "$T/generated-sources/r" || true); do
  sed -i 's/^\( *public static final int \)ColorStateListItem_lStar = \([0-9]*\);/&\n\1ColorStateListItem_android_lStar = \2;/' "$r"
done
rm -f "$T/generated-sources/r/com/zenlerix/money/chaowan/Manifest.java"  # the first commit has its own Manifest.java
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
PROPS
