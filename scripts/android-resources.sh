#!/usr/bin/env bash
# Run by Maven (exec plugin, generate-sources). Maven puts no AAR on a class path, so this unpacks
# the classes of every AAR dependency into target/classes (test-only ones into target/test-classes),
# compiles the AARs' and the app's resources with aapt2 and links them against framework-res.apk
# into target/android/resources.ap_ and the R classes of the app and the libraries
# (target/generated-sources/r), then tells Robolectric where they are.
set -euo pipefail
framework_res=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/android
mkdir -p "$work/aar" "$work/res" "$target/classes" "$target/test-classes/com/android/tools"

main_aars=$(tr ':' '\n' < "$target/aars-main.txt")
test_aars=$(tr ':' '\n' < "$target/aars-test.txt")

overlays=()
packages=()
# The test list holds the main AARs too; a main AAR's classes go to target/classes.
for aar in $test_aars; do
    name=$(basename "$aar" .aar)
    dir=$work/aar/$name
    if grep -qxF "$aar" <<< "$main_aars"; then out=$target/classes; else out=$target/test-classes; fi
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            aapt2 compile --dir "$dir/res" -o "$dir/res.zip"
        fi
        touch "$dir/.done"
    fi
    if [ -f "$dir/res.zip" ]; then
        # Maven lists direct dependencies before their own; deepest first means prepending.
        overlays=("-R" "$dir/res.zip" "${overlays[@]}")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt2 compile --dir "$base/src/main/res" -o "$work/res/app.zip"
rm -rf "$target/generated-sources/r"
aapt2 link -I "$framework_res" --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay --java "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    "${overlays[@]}" -R "$work/res/app.zip" -o "$work/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=ke.co.milton.yetusocial
EOF
