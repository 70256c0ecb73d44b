#!/usr/bin/env bash
# The Android part of the build that Maven has no plugin for, run in generate-sources:
# 1. the classes of each AAR (from the lists that maven-dependency-plugin wrote) go into
#    target/classes, the test-only ones into target/test-classes;
# 2. Debian's aapt links src/main/res with the libraries' res into R classes for the app and every
#    library package, and a resource APK holding src/main/assets too;
# 3. SwapTypes moves the two anims pinned at type 0x7f02 to their literal ids at 0x7f01;
# 4. Robolectric's test_config.properties names the manifest and the resource APK.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$work/aar" "$target/classes" "$target/test-classes"
rm -rf "$gen" "$work/res"
mkdir -p "$gen" "$work/res"

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
read_list "$target/aars-main.txt" | sort > "$work/main.txt"
read_list "$target/aars-test.txt" | sort > "$work/all.txt"
comm -13 "$work/main.txt" "$work/all.txt" > "$work/test.txt"

# Unpacks one AAR once; its classes go to the given class folder.
unpack() {
    local aar=$1 classes=$2 dir
    dir=$work/aar/$(basename "$aar" .aar)
    if [ ! -f "$dir/.done" ] || [ ! -f "$classes/.aar-$(basename "$aar")" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$j" ] && (cd "$classes" && jar xf "$j")
        done
        rm -rf "$classes/META-INF"
        touch "$dir/.done" "$classes/.aar-$(basename "$aar")"
    fi
    echo "$dir"
}

res_args=(-S "$base/src/main/res")
packages=()
while read -r aar; do
    dir=$(unpack "$aar" "$target/classes")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        staged=$work/res/$(basename "$dir")
        cp -r "$dir/res" "$staged"
        # aapt v1 does not read the <id name=".."/> shorthand.
        find "$staged" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
        res_args+=(-S "$staged")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < <(read_list "$target/aars-main.txt")
while read -r aar; do
    unpack "$aar" "$target/test-classes" > /dev/null
done < "$work/test.txt"

# androidx.core declares android:lStar (API 31), which API 29's framework-res lacks: a tiny
# "android" package gives it at its real id.
compat=$work/lstar
mkdir -p "$compat/res/values"
echo '<manifest package="android"/>' > "$compat/AndroidManifest.xml"
cat > "$compat/res/values/values.xml" <<'XML'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$compat/AndroidManifest.xml" -S "$compat/res" -F "$compat/compat.apk"

apk=$target/pelakyab.ap_
rm -f "$apk"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -I "$framework" -I "$compat/compat.apk" \
    "${res_args[@]}" -A "$base/src/main/assets" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$apk" 2>&1 | grep -v 'entry count inconsistent\|0x01010647' || true
[ -f "$apk" ] && [ -f "$gen/com/fenvirel/pelakyab/R.java" ] || { echo "aapt failed" >&2; exit 1; }
java "$base/build/SwapTypes.java" "$apk" "$gen"

[ ! -f "$base/build/certs.sh" ] || bash "$base/build/certs.sh" "$target"

config=$target/test-config/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.fenvirel.pelakyab
PROPS
