#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies has put
# the AARs in target/aars/<scope>/. Puts AAR classes on the class path (compile-scope ones in
# target/classes, test-scope ones such as Robolectric's androidx.test:monitor in
# target/test-classes), compiles app + library resources with aapt into R.java (app package and
# every library package) and target/resources.ap_, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
unpack() {  # unzip AAR $1 into folder $d beside it, and its classes.jar into class folder $2
  d=${1%.aar}; rm -rf "$d"; mkdir -p "$d" "$2"
  (cd "$d" && jar xf "$1")
  (cd "$2" && jar xf "$d/classes.jar")
}
res=(-S src/main/res) pkgs=()
for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes"; done
for aar in "$T"/aars/compile/*.aar; do
  unpack "$aar" "$T/classes"
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
EOT
