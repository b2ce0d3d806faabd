#!/usr/bin/env python3
"""Flatten the androidx dependency graph for Maven: a developer tool, not part of the build.

Why: androidx POMs pin each other with hard ranges like [1.13.0] (Maven cannot reconcile two
different ones), name old pre-KMP artifacts (androidx.compose.ui:ui:1.0.1) that Gradle would
upgrade through Gradle-metadata constraints, and often name AAR-only artifacts without
<type>aar</type>, so Maven asks for a .jar that does not exist.  This tool resolves the graph
the Gradle way (highest version wins, androidx POM <dependencyManagement> entries act as
constraints), drops the KMP umbrella artifacts (empty AAR / metadata jar) and writes one
<dependency> per artifact, each with a '*' exclusion, between the markers
  <!-- aar-lock:begin --> ... <!-- aar-lock:end -->
in pom.xml.  The plain jars those POMs name (junit, hamcrest, ...) are written after them,
resolved normally.

usage: python3 tools/aar-lock.py tools/aar-roots.txt [--write pom.xml]
roots file: one G:A:V per line, ' test' after it for test-only roots, '#' comments.
POMs are fetched with mvn (dependency:resolve of type pom) into the local repository.
"""
import os, re, sys, subprocess, tempfile, xml.etree.ElementTree as ET

M2 = os.environ.get('M2_REPO') or os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
FOLLOW = re.compile(r'^(androidx\.|org\.jetbrains\.kotlin|com\.google\.(android|firebase|dagger|accompanist)|io\.coil-kt|com\.halilibo)')   # graph we flatten
SKIP_EXTERNAL = re.compile(r'^(org\.jetbrains\.kotlin|org\.jetbrains:annotations$)')

def vkey(v):
    q = {'alpha': -5, 'a': -5, 'beta': -4, 'b': -4, 'milestone': -3, 'm': -3, 'rc': -2, 'cr': -2,
         'snapshot': -1, 'ga': 0, 'final': 0, 'release': 0}
    out = [(1, int(t)) if t.isdigit() else (0, q.get(t.lower(), -6)) for t in re.findall(r'\d+|[a-zA-Z]+', v)]
    return out + [(1, 0)] * (6 - len(out))

def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')

def fetch(gavs):
    gavs = [x for x in gavs if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    d = tempfile.mkdtemp()
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                   f'</exclusion></exclusions></dependency>' for g, a, v in gavs)
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        f'<groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>{deps}</dependencies></project>')
    r = subprocess.run(['mvn', '-B', '-q', '-f', d, 'dependency:resolve', '-Dmaven.repo.local=' + M2],
                       capture_output=True, text=True)
    if r.returncode:
        print('warning: some POMs did not resolve:', gavs, r.stdout[-1500:], file=sys.stderr)

def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None

def plain(v):
    return v.strip('[]()').split(',')[0] if v else v

def read(g, a, v):
    """-> (packaging, [(g,a,v,type,scope)], [(g,a,v) constraints]) or None"""
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        return None
    root = ET.parse(p).getroot()
    props = {c.tag.replace(NS, ''): (c.text or '').strip() for c in (root.find(NS + 'properties') or [])}
    props['project.version'] = v
    interp = lambda s: s and re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s)
    mgmt = {}
    dm = root.find(NS + 'dependencyManagement')
    if dm is not None:
        for d in dm.iter(NS + 'dependency'):
            mgmt[(text(d, 'groupId'), text(d, 'artifactId'))] = interp(text(d, 'version'))
    deps = []
    for d in (root.find(NS + 'dependencies') or []):
        dg, da = interp(text(d, 'groupId')), interp(text(d, 'artifactId'))
        dv = interp(text(d, 'version')) or mgmt.get((dg, da))
        sc = text(d, 'scope') or 'compile'
        if sc not in ('compile', 'runtime') or text(d, 'optional') == 'true':
            continue
        dv = None if dv in (None, 'unspecified') or '${' in dv else plain(dv)
        deps.append((dg, da, dv, text(d, 'type') or 'jar', sc))
    cons = [(cg, ca, plain(cv)) for (cg, ca), cv in mgmt.items()
            if cg and ca and cv and cv != 'unspecified' and '${' not in cv]
    return text(root, 'packaging') or 'jar', deps, cons

def closure(roots):
    best, cons, done, pack = {}, {}, set(), {}
    for g, a, v in roots:
        best[(g, a)] = v
    while True:
        for k, vs in cons.items():
            if k in best:
                for cv in vs:
                    if best[k] is None or vkey(cv) > vkey(best[k]):
                        best[k] = cv
        todo = [(g, a, v) for (g, a), v in best.items() if v and (g, a, v) not in done]
        if not todo:
            return best, pack
        fetch(todo)
        for g, a, v in todo:
            done.add((g, a, v))
            r = read(g, a, v)
            if r is None:
                print('warning: no POM for', g, a, v, file=sys.stderr)
                continue
            pack[(g, a)] = r[0]
            for cg, ca, cv in r[2]:
                if cg.startswith('androidx.'):
                    cons.setdefault((cg, ca), set()).add(cv)
            for dg, da, dv, _, _ in r[1]:
                if not FOLLOW.match(dg):
                    continue
                cur = best.get((dg, da))
                if dv and (cur is None or vkey(dv) > vkey(cur)):
                    best[(dg, da)] = dv
                else:
                    best.setdefault((dg, da), None)

def externals(best):
    ext = {}
    for (g, a), v in best.items():
        r = read(g, a, v) if v else None
        for dg, da, dv, ty, _ in (r[1] if r else []):
            if FOLLOW.match(dg) or SKIP_EXTERNAL.match(f'{dg}:{da}') or SKIP_EXTERNAL.match(dg) or not dv:
                continue
            if (dg, da) not in ext or vkey(dv) > vkey(ext[(dg, da)]):
                ext[(dg, da)] = dv
    return ext

def main():
    args = sys.argv[1:]
    write = args[args.index('--write') + 1] if '--write' in args else None
    roots_main, roots_all = [], []
    for line in open(args[0]):
        line = line.split('#')[0].strip()
        if not line:
            continue
        gav, *flags = line.split()
        g, a, v = gav.split(':')
        roots_all.append((g, a, v))
        if 'test' not in flags:
            roots_main.append((g, a, v))
    best_all, pack = closure(roots_all)
    best_main, _ = closure(roots_main)
    have = set(best_all)
    exc = '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
    lines = []
    for (g, a), v in sorted(best_all.items()):
        if not v or g == 'org.jetbrains.kotlin':          # kotlin-stdlib is declared at ${kotlin.version}
            continue
        if (g, a + '-android') in have or (g, a + '-jvm') in have or pack.get((g, a)) == 'pom':
            continue                                       # KMP umbrella: no classes
        if a.endswith('-jvm') and (g, a[:-4] + '-android') in have:
            continue                                       # the -android twin wins
        ty = '<type>aar</type>' if pack.get((g, a)) == 'aar' else ''
        sc = '' if (g, a) in best_main else '<scope>test</scope>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{ty}{sc}{exc}</dependency>')
    ext_main, ext_all = externals(best_main), externals(best_all)
    lines.append('    <!-- plain jars that the POMs above name (resolved normally) -->')
    for (g, a), v in sorted(ext_all.items()):
        sc = '' if (g, a) in ext_main else '<scope>test</scope>'
        lines.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{sc}</dependency>')
    block = '\n'.join(lines)
    if not write:
        print(block)
        return
    s = open(write).read()
    b, e = '<!-- aar-lock:begin -->', '<!-- aar-lock:end -->'
    i, j = s.index(b) + len(b), s.index(e)
    open(write, 'w').write(s[:i] + '\n' + block + '\n    ' + s[j:])
    print(f'{write}: {len(lines) - 1} dependencies written', file=sys.stderr)

main()
