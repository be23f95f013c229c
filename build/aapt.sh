#!/usr/bin/env bash
# Called by Maven (see pom.xml). Unpacks the AARs that dependency:copy-dependencies put in
# target/aars (main) or target/test-aars (test) and puts their classes on the class path; for the
# main AARs it also runs Debian's aapt over src/main/res and the AARs' res/ folders, which makes
# www.mzg.com.R, the R classes of the libraries whose code reads them, and target/resources.ap_
# (the resource apk that Robolectric loads).
set -euo pipefail
mode=$1
if [ "$mode" = test ]; then aars=$PWD/target/test-aars classes=$PWD/target/test-classes
else aars=$PWD/target/aars classes=$PWD/target/classes; fi
mkdir -p "$classes"
res=() packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then (cd "$classes" && jar xf "$jar"); fi
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$classes/META-INF/MANIFEST.MF"
[ "$mode" = test ] && exit 0
mkdir -p target/generated-sources/aapt
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/aapt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/resources.ap_
