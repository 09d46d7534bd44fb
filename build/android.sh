#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class paths and makes R and the resource apk
# with aapt. Run by Maven at generate-sources (see pom.xml). Argument: framework-res.apk.
set -euo pipefail
FRAMEWORK=$1
T=target
mkdir -p $T/android $T/classes $T/test-classes $T/generated-sources/r

# 1. Unpack each AAR once: classes.jar and libs/*.jar into the class folder of its scope.
for scope in compile runtime test; do
    [ -d $T/aars/$scope ] || continue
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for aar in $T/aars/$scope/*.aar; do
        name=$(basename "$aar" .aar); dir=$T/android/aar/$name
        [ -f "$dir/.done" ] && continue
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -x 'META-INF/*' -d $out || [ $? -eq 11 ]
        done
        touch "$dir/.done"
    done
done

# 2. R and resources, when the manifest or res changed since the last run.
APK=$T/android/resources.ap_
if [ -f $APK ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $APK 2>/dev/null | head -1)" ]; then
    exit 0
fi
args=(); pkgs=()
for dir in $T/android/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a "${pkg//.//}/R\\$" >/dev/null; then
        pkgs+=("$pkg")
    fi
done
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $APK
