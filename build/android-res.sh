#!/usr/bin/env bash
# Android resource step for a plain Maven build (no Android SDK, no Gradle).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
#   <build>/aar/main/*.aar  (compile+runtime scope)   and   <build>/aar/test/*.aar  (test scope).
# It
#   1. unzips every AAR to <build>/aar/exploded/<scope>/<name>/,
#   2. unzips each AAR's classes.jar (and libs/*.jar) into <build>/classes (main AARs), so javac and
#      surefire see them, or into <build>/aar-test-classes (test AARs; surefire adds that folder),
#   3. merges the app manifest with every main AAR's manifest (Android's own manifest merger, a jar
#      from the registry, whose class path exec-maven-plugin passes in as $4),
#   4. builds assets/classera3.sqlite from src/main/sql/classera3.sql (sqlite3),
#   5. runs Debian's aapt (v1) over the app's res/ plus every AAR's res/, against framework-res.apk,
#      writing R.java for the app package and, through --extra-packages, for every AAR package
#      (an AAR's classes.jar refers to its own R class but never ships it), and the binary
#      resources <build>/aapt/resources.ap_ that Robolectric loads.
# Usage: android-res.sh <basedir> <builddir> <app package> <manifest-merger classpath>
# Environment: AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk).
set -euo pipefail
base=$1 build=$2 app_pkg=$3 merger_cp=$4
aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for f in "$framework"; do [ -f "$f" ] || { echo "missing $f: apt-get install -y aapt android-framework-res" >&2; exit 1; }; done
command -v "$aapt" >/dev/null || { echo "missing aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }

exploded=$build/aar/exploded gen=$build/generated-sources/aapt out=$build/aapt
rm -rf "$exploded" "$gen" "$out" "$build/aar-test-classes"
mkdir -p "$exploded" "$gen" "$out/assets" "$build/classes" "$build/aar-test-classes"

# unzip if present (fast), else the JDK's jar tool
unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

res_args=() pkgs=() manifests=()
for scope in main test; do
  dest=$build/classes; [ "$scope" = test ] && dest=$build/aar-test-classes
  # old support-library AARs first: androidx.core repackages a few android.support.v4 classes
  # (ResultReceiver, INotificationSideChannel), and the androidx copies, unzipped later, must win
  for aar in "$build/aar/$scope"/com.android.support.*.aar "$build/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    case " ${seen:-} " in *" $aar "*) continue;; esac; seen="${seen:-} $aar"
    d=$exploded/$scope/$(basename "$aar" .aar)
    unz "$aar" "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unz "$jar" "$dest"
    done
    [ "$scope" = main ] || continue
    manifests+=("$d/AndroidManifest.xml")
    pkgs+=("$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then cp -R "$d/assets/." "$out/assets/"; fi
  done
done
rm -f "$build/classes/META-INF/MANIFEST.MF" "$build/aar-test-classes/META-INF/MANIFEST.MF"
if [ -d "$base/src/main/assets" ]; then cp -R "$base/src/main/assets/." "$out/assets/"; fi
# the app's prebuilt database (DBHelper copies assets/classera3.sqlite), made from its readable schema
command -v sqlite3 >/dev/null || { echo "missing sqlite3: apt-get install -y sqlite3" >&2; exit 1; }
rm -f "$out/assets/classera3.sqlite"
sqlite3 "$out/assets/classera3.sqlite" < "$base/src/main/sql/classera3.sql"

# 3. merged manifest (Merger exits non-zero on a merge error)
(IFS=:; java -cp "$merger_cp" com.android.manifmerger.Merger \
  --main "$base/src/main/AndroidManifest.xml" --libs "${manifests[*]}" \
  --placeholder "applicationId=$app_pkg" --remove-tools-declarations \
  --log WARNING --out "$out/AndroidManifest.xml")

# 4. aapt: the first -S wins over later ones, so the app's res/ comes first
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app_pkg" | sort -u | paste -sd: -)
"$aapt" package -f -m --auto-add-overlay \
  -M "$out/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$out/assets" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  --output-text-symbols "$out" \
  -F "$out/resources.ap_" | { grep -v '^nothing matches overlay file' || true; }
echo "android-res: ${#manifests[@]} main AARs ($((${#res_args[@]} / 2)) with res/), R.java for $app_pkg + $(echo "$extra" | tr : '\n' | wc -l) library packages -> $out/resources.ap_"
