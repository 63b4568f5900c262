#!/usr/bin/env python3
"""Build step run by Maven (exec-maven-plugin, generate-sources).

Unpacks the AARs that the dependency plugin copied into target/aars (classes into
target/classes, so javac and the tests see them) and target/test-aars (into
target/test-classpath), rewrites the AAR resources the three ways Debian's aapt needs, links
src/main/res with them in one aapt run that writes every R class with final ids and the
resource apk, and writes the test_config.properties through which Robolectric finds the app.
"""
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(ROOT, "target")
AARS = os.path.join(TARGET, "aars")
SOURCES = os.path.join(ROOT, "src", "main", "java")
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R classes that the project's code imports beside com.valvolor.R
PROJECT_R_PACKAGES = ["app", "res", "app.res", "com.valvolor.usingupi"]


def project_class(entry):
    """True where the project itself holds the class (its copy must win)."""
    outer = entry[:-len(".class")].split("$")[0]
    return os.path.exists(os.path.join(SOURCES, outer + ".java"))


def unpack_classes(jar_bytes, dest):
    with zipfile.ZipFile(jar_bytes) as jar:
        for entry in jar.namelist():
            if entry.endswith(".class") and not project_class(entry):
                jar.extract(entry, dest)


def rewrite(path, pattern, replacement):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    changed = re.sub(pattern, replacement, text)
    if changed != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(changed)


def rewrite_res(res):
    for folder in os.listdir(res):
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if not name.endswith(".xml"):
                continue
            if folder.startswith("values"):
                rewrite(path, r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>')
                rewrite(path, r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"')
                rewrite(path, r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"')
            elif folder.startswith("layout"):
                rewrite(path, r'"@id/', r'"@+id/')


def unpack_aar(aar, classes_dest):
    """Unpacks one AAR; returns (res folder or None, package name or None)."""
    folder = aar[:-len(".aar")]
    with zipfile.ZipFile(aar) as archive:
        archive.extractall(folder)
        for entry in archive.namelist():
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                unpack_classes(os.path.join(folder, entry), classes_dest)
    res = os.path.join(folder, "res")
    if os.path.isdir(res) and os.listdir(res):
        rewrite_res(res)
    else:
        res = None
    r_txt = os.path.join(folder, "R.txt")
    package = None
    if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
    return res, package


def main():
    classes = os.path.join(TARGET, "classes")
    test_classpath = os.path.join(TARGET, "test-classpath")
    resource_dirs, packages = [], []
    for name in sorted(os.listdir(AARS)):
        if name.endswith(".aar"):
            res, package = unpack_aar(os.path.join(AARS, name), classes)
            if res:
                resource_dirs.append(res)
            if package:
                packages.append(package)
    test_aars = os.path.join(TARGET, "test-aars")
    for name in sorted(os.listdir(test_aars)) if os.path.isdir(test_aars) else []:
        if name.endswith(".aar"):
            unpack_aar(os.path.join(test_aars, name), test_classpath)

    generated = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(generated, exist_ok=True)
    apk = os.path.join(TARGET, "resources.ap_")
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST,
               "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in resource_dirs:
        command += ["-S", res]
    command += ["-I", FRAMEWORK, "-J", generated, "-F", apk,
                "--extra-packages", ":".join(packages + PROJECT_R_PACKAGES)]
    subprocess.run(command, check=True)

    config = os.path.join(test_classpath, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.valvolor\n"
                % (MANIFEST, apk))


if __name__ == "__main__":
    main()
