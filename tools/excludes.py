#!/usr/bin/env python3
"""Recomputes the <excludes> of pom.xml as the fixed point of the whole tree: compiles every .java of
src/main/java, stubs and target/aapt/r together, drops the files with errors, repeats until clean, then
writes the dropped files (by folder where a whole folder is out) into pom.xml.
Run from the project root after `mvn -B -q generate-sources`:  python3 tools/excludes.py"""
import glob, os, re, subprocess

root = os.getcwd()
out = os.path.join(root, 'target', 'fixedpoint')
os.makedirs(out, exist_ok=True)
for scope in ('compile', 'provided'):
    subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=%s/%s.txt' % (out, scope),
                    '-Dmdep.includeScope=' + scope], check=True, capture_output=True)
cp = [c for c in open(out + '/compile.txt').read().strip().split(':') if not c.endswith('.aar')]
cp += open(out + '/provided.txt').read().strip().split(':') + [root + '/target/classes']
src = root + '/src/main/java/'
files = sorted(glob.glob(src + '**/*.java', recursive=True) + glob.glob(root + '/stubs/**/*.java', recursive=True)
               + glob.glob(root + '/target/aapt/r/**/*.java', recursive=True))
excluded = set(f for f in files if f.endswith('.2.java'))
# Second copies of classes whose other copy callers use stay out even where they compile (README).
excluded |= set(src + 'com/dornevik/pifa/business/guide/ui/GuidePageFragment%d.java' % i for i in (1, 2, 3))
while True:
    with open(out + '/args', 'w') as a:
        a.write('\n'.join(f for f in files if f not in excluded))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '100000', '-encoding', 'UTF-8', '-d',
                        out + '/classes', '-implicit:none', '-sourcepath', '', '-cp', ':'.join(cp), '@' + out + '/args'],
                       capture_output=True, text=True)
    bad = set(re.findall(r'^(/[^:\n]+\.java):\d+: error:', r.stderr, re.M))
    if not bad:
        break
    excluded |= bad
exc = set(os.path.relpath(f, src) for f in excluded if f.startswith(src))
allf = set(os.path.relpath(f, src) for f in files if f.startswith(src))
dirs = set()
for f in allf:
    p = os.path.dirname(f)
    while p:
        dirs.add(p)
        p = os.path.dirname(p)
covered, pats = [], []
for d in sorted(dirs, key=lambda x: (x.count('/'), x)):
    if any(d == c or d.startswith(c + '/') for c in covered):
        continue
    under = [f for f in allf if f.startswith(d + '/')]
    if under and all(f in exc for f in under):
        covered.append(d)
        pats.append(d + '/**')
pats += [f for f in sorted(exc) if not any(f.startswith(c + '/') for c in covered)]
pom = open('pom.xml').read()
a = pom.index('<excludes>') + len('<excludes>\n')
b = pom.index('          </excludes>')
body = ('            <!-- Files that do not compile (yet) with the rest of the tree, found by compiling it to a fixed point;\n'
        '                 the README says why each part leaves its files out. -->\n')
body += ''.join('            <exclude>%s</exclude>\n' % p.replace('$', '*') for p in pats)
open('pom.xml', 'w').write(pom[:a] + body + pom[b:])
print(len(pats), 'exclude lines,', len(exc), 'files out')
