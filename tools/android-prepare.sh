#!/usr/bin/env bash
# Android build step run by Maven (exec-maven-plugin, phase generate-sources):
#   1. unpack the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}/;
#      classes.jar (+ libs/*.jar) go into target/classes (main) or target/test-classes (test only),
#      so kotlinc, javac and surefire see them on their class paths;
#   2. copy the library res/ folders, patched for Debian's aapt v10 (API 29);
#   3. merge the AAR manifests into the app's (tools/ManifestMerge.java, JDK single-file launch);
#   4. aapt package: R.java for the app and for every library whose R.txt is non-empty,
#      and the binary resources APK + manifest + assets that Robolectric reads
#      (see src/test/resources/com/android/tools/test_config.properties).
# usage: android-prepare.sh <project basedir> <build dir>
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null 2>&1; then
  bash "$BASE/tools/install-android-tools.sh"
fi

AAR_DIR=$OUT/aar                       # one folder per AAR
WORK=$OUT/aapt                         # resources.ap_, AndroidManifest.xml, assets/, libres/
GEN_MAIN=$OUT/generated-sources/aapt
GEN_TEST=$OUT/generated-test-sources/aapt
rm -rf "$AAR_DIR" "$WORK" "$GEN_MAIN" "$GEN_TEST"
mkdir -p "$AAR_DIR" "$WORK/libres" "$WORK/assets" "$GEN_MAIN" "$GEN_TEST" "$OUT/classes" "$OUT/test-classes"

S_ARGS=(-S "$BASE/src/main/res")
MAIN_PKGS=(); TEST_PKGS=()
# framework attributes aapt v10 knows (API 29); newer ones (android:lStar, API 31) get renamed below
FW_ATTRS=$WORK/framework-attrs.txt
aapt dump resources "$FRAMEWORK" 2>/dev/null | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$FW_ATTRS"

for scope in main test; do
  classes=$OUT/classes; [ $scope = test ] && classes=$OUT/test-classes
  for aar in "$OUT/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); d=$AAR_DIR/$name
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$classes"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$classes"; done
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ]; then
      cp -r "$d/res" "$WORK/libres/$name"
      S_ARGS+=(-S "$WORK/libres/$name")
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$WORK/assets/"
    if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then
      if [ $scope = main ]; then MAIN_PKGS+=("$pkg"); else TEST_PKGS+=("$pkg"); fi
    fi
  done
done
rm -f "$OUT/classes/module-info.class" "$OUT/test-classes/module-info.class"   # the app is no module

# aapt v10 predates <id name="x"/> (AAPT2 syntax): write it as <item type="id" name="x"/>
grep -rlZ --include='*.xml' '<id ' "$WORK/libres" 2>/dev/null | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' || true
# aapt v10 rejects a format on a framework attribute named in a <declare-styleable> (constraintlayout
# writes <attr format="dimension" name="android:translationX"/>): drop the format, the framework has it
grep -rlZ --include='*.xml' '<attr format="[^"]*" name="android:' "$WORK/libres" 2>/dev/null | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="(android:[A-Za-z0-9_]+)"[[:space:]]*/>#<attr name="\1"/>#g' || true
# android: attributes newer than API 29 inside <declare-styleable>: declare a local attr named
# android_X instead; the R field (Styleable_android_X) keeps its name, the value is just not read
for a in $(grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$WORK/libres" | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FW_ATTRS"); do
  echo "[android-prepare] framework attr android:$a is newer than aapt's API 29: declared locally as android_$a"
  grep -rlZ "<attr name=\"android:$a\"" "$WORK/libres" | xargs -0 -r sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>#g" || true
done

# style items that set framework attributes newer than API 29 (values-v31 and later) are dropped
for a in $(grep -rhoE '<item name="android:[A-Za-z0-9_]+"' "$WORK/libres" | sed 's/.*android://; s/"//' | sort -u | comm -23 - "$FW_ATTRS"); do
  grep -rlZ "<item name=\"android:$a\"" "$WORK/libres" | xargs -0 -r perl -0pi -e "s#\\s*<item name=\"android:$a\">.*?</item>##gs" || true
done

[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$WORK/assets/"
# merged manifest: the app's plus what the AARs declare (ComponentActivity of ui-test-manifest, ...)
JAVA=java; [ -n "${JAVA_HOME:-}" ] && JAVA=$JAVA_HOME/bin/java
"$JAVA" "$BASE/tools/ManifestMerge.java" "$WORK/AndroidManifest.xml" "$BASE/src/main/AndroidManifest.xml" "$AAR_DIR"/*/AndroidManifest.xml
EXTRA=$(printf '%s\n' "${MAIN_PKGS[@]}" "${TEST_PKGS[@]}" | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M "$WORK/AndroidManifest.xml" "${S_ARGS[@]}" -A "$WORK/assets" \
  -I "$FRAMEWORK" -J "$GEN_MAIN" --extra-packages "$EXTRA" \
  -F "$WORK/resources.ap_"

# R classes of test-only libraries belong to the test sources
for p in "${TEST_PKGS[@]}"; do
  printf '%s\n' "${MAIN_PKGS[@]}" | grep -qx "$p" && continue
  rel=${p//.//}; mkdir -p "$GEN_TEST/$rel"; mv "$GEN_MAIN/$rel/R.java" "$GEN_TEST/$rel/R.java"
done
echo "[android-prepare] $(ls "$AAR_DIR" | wc -l) AARs unpacked; R.java for $(find "$GEN_MAIN" "$GEN_TEST" -name R.java | wc -l) packages; $(du -h "$WORK/resources.ap_" | cut -f1) resources.ap_"
